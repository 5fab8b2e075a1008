package com.velletor.weepeedrunk.rules;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

/**
 * One entry of a score board: a name and its score. Boards keep them in arrays where an empty
 * slot is null.
 */
public class Player implements Serializable {
	private static final long serialVersionUID = 4473195346417224571L;

	private String name;
	private int score;

	public Player(String name, int score) {
		this.name = name;
		this.score = score;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Sorts in place, best score first; empty slots go last.
	 */
	public static void arraySortDec(Player[] players) {
		// nullsLast wraps the reversed comparator, so empty slots stay at the end instead of
		// flipping to the front. The sort is stable: equal scores keep their order.
		Arrays.sort(players, Comparator.nullsLast(Comparator.comparingInt(Player::getScore).reversed()));
	}

	/**
	 * Copies the references into an array of the given length, cut or padded with empty slots.
	 */
	public static Player[] arrayCopy(Player[] players, int length) {
		// Extra slots are null.
		return Arrays.copyOf(players, length);
	}
}
