/*
 * Carries one contact or request message. AccessDB.getMsg fills the contact fields from the
 * contact table and AccessDB.updateContact writes them back, while SendTask reads typeMsg to
 * choose the mail template and the demande fields to fill it. All values are plain strings, and
 * fields left unset stay null.
 */
package com.fenlelia.utils;

import android.content.Context;

/**
 *
 * type de donées pour les demandes de contact et les nouveau contacts mail
 *
 */
public class MsgBean {
    /**
     * updated ou pas YES/NO
     */
    String updated;
    /**
     * type msg CONTACT / DEMANDE
     */
    String typeMsg;

    /**
     * contexte android
     */
    Context ctx;
    /**
     * active le compte
     */
    String active;

    /** debut des params de construction du msg */
    /**
     * nom de contact
     */
    String nom;
    /**
     * societe
     */
    String societe;
    /**
     * gsm du contact
     */
    String gsm;
    /**
     * email
     */
    String email;
    /**
     * fichier joint à envoyé
     */
    String fichierDemande;
    /**
     * ref demande
     **/
    String refDemande;
    /**
     * quantité
     */
    String quantiteDemande;
    /**
     * descriptif
     */
    String descptifDemande;


    public String getActive() {
        return active;
    }

    /**
     * getMsg sets this from the active column; activeContact stores "YES" there.
     */
    public void setActive(String active) {
        this.active = active;
    }

    public Context getCtx() {
        return ctx;
    }

    /**
     * The context travels with the message; SendTask takes its Activity from its own constructor
     * instead.
     */
    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public String getUpdated() {
        return updated;
    }

    /**
     * updateContact stores "YES" in the updated column alongside the contact details.
     */
    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getTypeMsg() {
        return typeMsg;
    }

    /**
     * SendTask matches exactly "CONTACT" or "DEMANDE"; any other value gets the request template
     * but no attachment and no toast.
     */
    public void setTypeMsg(String typeMsg) {
        this.typeMsg = typeMsg;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getSociete() {
        return societe;
    }

    public void setSociete(String societe) {
        this.societe = societe;
    }

    public String getGsm() {
        return gsm;
    }

    public void setGsm(String gsm) {
        this.gsm = gsm;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRefDemande() {
        return refDemande;
    }

    public void setRefDemande(String refDemande) {
        this.refDemande = refDemande;
    }

    public String getQuantiteDemande() {
        return quantiteDemande;
    }

    public void setQuantiteDemande(String quantiteDemande) {
        this.quantiteDemande = quantiteDemande;
    }

    public String getDescptifDemande() {
        return descptifDemande;
    }

    public void setDescptifDemande(String descptifDemande) {
        this.descptifDemande = descptifDemande;
    }

    /**
     * SendTask attaches this file only for DEMANDE messages, and skips it when the value is the
     * empty string.
     */
    public String getFichierDemande() {
        return fichierDemande;
    }

    public void setFichierDemande(String fichierDemande) {
        this.fichierDemande = fichierDemande;
    }


}
