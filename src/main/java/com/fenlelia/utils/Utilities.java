package com.fenlelia.utils;

/**
 * 
 * utilitaires
 * 
 */
public class Utilities {

	/**
	 * Transforme les mili secondes en timer format ([h:]min:sec)
	 * 
	 * @param milliseconds
	 * @return String Timer
	 * */
	public String milliSecondsToTimer(long milliseconds) {
		String finalTimerString = "";
		String secondsString = "";

		// Convertir le temps total dans les heures, mins et secs
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		// Example: 3 723 000 ms gives 1 h, 2 min, 3 s, shown as "1:2:03". Minutes are never
		// zero-padded and hours only appear when above zero.
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		// Add hours if there
		if (hours > 0) {
			finalTimerString = hours + ":";
		}

		// Prepend 0 to seconds if it is one digit
		if (seconds < 10) {
			secondsString = "0" + seconds;
		} else {
			secondsString = "" + seconds;
		}

		finalTimerString = finalTimerString + minutes + ":" + secondsString;

		// retourner dans le timer
		return finalTimerString;
	}

	/**
	 * 
	 * @param currentDuration
	 * @param totalDuration
	 * @return Pourcentage de progress du timer de lecture
	 * */
	public int getProgressPercentage(long currentDuration, long totalDuration) {
		Double percentage = (double) 0;

		// Both durations are cut to whole seconds before dividing. Example: 1500 of 3000 ms gives
		// 1/3, so 33. A total under 1000 ms divides by zero: NaN gives 0 and Infinity gives
		// Integer.MAX_VALUE.
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);

		// calcule de pourcentage
		percentage = (((double) currentSeconds) / totalSeconds) * 100;

		// retourner le pourcentange
		return percentage.intValue();
	}

	/**
	 * 
	 * @param progress
	 * @param totalDuration
	 * @return position en millisecondes quand l'utilisateur deplace le curseur
	 * */
	public int progressToTimer(int progress, int totalDuration) {
		int currentDuration = 0;
		// The total is cut to whole seconds, and so is the result. Example: progress 50 of 125 500
		// ms gives 125 s, then 62.5, then 62, returned as 62 000 ms.
		totalDuration = totalDuration / 1000;
		currentDuration = (int) ((((double) progress) / 100) * totalDuration);

		// retourne la position actuelle
		return currentDuration * 1000;
	}
}
