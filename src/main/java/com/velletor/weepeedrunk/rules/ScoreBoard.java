package com.velletor.weepeedrunk.rules;

import android.content.res.Resources;

import com.velletor.weepeedrunk.rules.component.PropertiesFile;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Properties;

/**
 * Um scoreBoard representa uma estrutura de informações 
 * pois cada elemento da estrutura possui um score(inteiro) e seu nome(string).
 * Existe um scoreBoard para cada modo de jogo nesta aplicação
 */

public class ScoreBoard implements Serializable{
	private Player[][] gameScoreBoard;	
	private static final long serialVersionUID = -2318195209969668862L;
	

	/**
	 * Builds one row per mode, 0 through gameModeMax inclusive, each with 10 slots; a slot
	 * stays null when either its name or score key is missing from the default file.
	 */
	protected ScoreBoard(Resources r,int gameModeMax) {
		// get the score default file
		Properties p = PropertiesFile.load(r.openRawResource(PropertiesFile.SCORE_DEFAULT));
		
		gameScoreBoard = new Player[gameModeMax+1][10];
		
		for(int i=0;i<gameModeMax+1;i++){
			for(int j=0;j<10;j++){
				// Keys look like "mode1.score3.name" and "mode1.score3.score"; a score value that
				// is not an integer throws NumberFormatException.
				String prefix="mode"+Integer.toString(i)+".score"+Integer.toString(j)+".";
				if((p.getProperty(prefix+"name")!=null)&&(p.getProperty(prefix+"score")!=null))
				{
					gameScoreBoard[i][j] = new Player(p.getProperty(prefix+"name"),Integer.valueOf(p.getProperty(prefix+"score")));
				}
			}
			// Each row is sorted after loading so index 0 holds the best entry once the rows are
			// filled.
			Player.arraySortDec(gameScoreBoard[i]);		
		}		
	}
	
	public Player[] getModeScoreBoard(int mode) {
		// An out-of-range mode throws ArrayIndexOutOfBoundsException rather than returning null.
		return gameScoreBoard != null ? gameScoreBoard[mode] : null;
	}
	
	public void setModeScoreBoard(Player[] modeScoreBoard, int mode) {
		gameScoreBoard[mode] = modeScoreBoard;		
	}
   
	protected int getLength(){	
		return Array.getLength(gameScoreBoard); 
	}

	protected Player[][] getGameScoreBoard(){	
		return gameScoreBoard; 
	}
	
	/**
	 * Copies row references only; playerlist must not have more rows than this board, and extra
	 * board rows are left untouched.
	 */
	protected void setGameScoreBoard(Player[][] playerlist){
		int l = Array.getLength(playerlist);		
		for(int i=0; i<l; i++){
			gameScoreBoard[i] = playerlist[i]; 
		}	
	}

	   
	
    
}
