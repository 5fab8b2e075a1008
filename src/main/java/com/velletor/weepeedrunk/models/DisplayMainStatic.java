package com.velletor.weepeedrunk.models;

import android.graphics.Bitmap;

/**
 * Classe DisplayMainStatic definissant un affichage principal statique 
 * 
 */
public class DisplayMainStatic extends DisplayPattern {
	
	/**
	 * Constructeur, initialise l'affichage principal du jeu (la classe s'occupe de positionner l'affichage sur l'ecran)
	 * @param gameBitmap Bitmap de base du pattern a afficher		
	 */
	public DisplayMainStatic(Bitmap gameBitmap) {
		// DISPLAY_ANIMATED creates a Background even though this display never scrolls.
		super(gameBitmap,DISPLAY_ANIMATED);

	}
	

	/**
	 * The source rect stays as initPatternDisplay or a later refreshDrawSrc left it.
	 */
	@Override
	/**
	 * N'a aucune action car statique
	 */	
	protected void updatePrepareDrawSrc() {}
}
