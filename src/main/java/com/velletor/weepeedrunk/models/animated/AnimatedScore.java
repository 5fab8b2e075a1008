/*
 * Draws a signed score number near a given position by reusing one AnimatedLabel, setting its
 * text, color and position again on every draw call. update does nothing, so no state carries over
 * between draws apart from those label settings.
 */
package com.velletor.weepeedrunk.models.animated;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.velletor.weepeedrunk.models.animated.component.AnimatedLabel;

public class AnimatedScore {
	private static final int TEXT_COLOR = Color.BLACK;
	private static final int TEXT_UP = - 30;
	private static final int TEXT_SIZE = 30;
	private AnimatedLabel animatedScore;
	
	public AnimatedScore()
	{
		// Create score animated score
		animatedScore = new AnimatedLabel("", 0, 0, TEXT_COLOR, TEXT_SIZE);    	
	}
	
	public void update() {
	}
	
	public void draw(int scoreValue, int color, int xPos, int yPos, Canvas canvas, Rect displaySrcRect, Rect displayDstRect)
	{	
		String scoreValueToDisplay = new String("");
		// Only positive values get a plus sign: 5 becomes +5, while -3 and 0 print unchanged.
		if (scoreValue > 0)
		{
			// Add a '+'
			scoreValueToDisplay += "+";
		}
		scoreValueToDisplay += Integer.toString(scoreValue);
		animatedScore.setText(scoreValueToDisplay);
		animatedScore.getPaint().setColor(color);
		animatedScore.setPosLeftX(xPos);
		// Moves the text top 30 units above yPos; AnimatedLabel.setPosUpY then turns that top into
		// the baseline.
		animatedScore.setPosUpY(yPos + TEXT_UP);
		animatedScore.draw(canvas, displaySrcRect, displayDstRect);
	}
}
