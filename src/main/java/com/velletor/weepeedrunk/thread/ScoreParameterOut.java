package com.velletor.weepeedrunk.thread;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a score request: the error code, the text to show and the rows of the board.
 */
public class ScoreParameterOut
{
	/**
	 * 0 when the service worked, -1 without network, -2 until a service call sets it.
	 */
	private int returnError;
	private String returnToastDisplay;
	private List<ScoresOut> scoresBoard;

	public ScoreParameterOut()
	{
		returnError = -2;
		returnToastDisplay = "";
		// Starts empty and is never null, so the board can be read before any service call.
		scoresBoard = new ArrayList<ScoresOut>();
	}

	public int getReturnError()
	{
		return returnError;
	}

	public void setReturnError(int returnError)
	{
		this.returnError = returnError;
	}

	public String getReturnToastDisplay()
	{
		return returnToastDisplay;
	}

	public void setReturnToastDisplay(String returnToastDisplay)
	{
		this.returnToastDisplay = returnToastDisplay;
	}

	public List<ScoresOut> getScoresBoard()
	{
		// This is the live list, not a copy: rows are added through it.
		return scoresBoard;
	}

	/**
	 * One row of the online board, with its real position on the server.
	 */
	public class ScoresOut
	{
		private int position;
		private String name;
		private int score;

		/**
		 * An inner, non-static class: each row is created through an outer instance, as outer.new
		 * ScoresOut(...).
		 */
		public ScoresOut(int position, String name, int score)
		{
			this.position = position;
			this.name = name;
			this.score = score;
		}

		public int getPosition()
		{
			return position;
		}

		public String getName()
		{
			return name;
		}

		public int getScore()
		{
			return score;
		}
	}
}
