package com.velletor.weepeedrunk.rules;

import android.content.res.Resources;
import android.graphics.Rect;

import com.velletor.weepeedrunk.R;
import com.velletor.weepeedrunk.rules.component.PropertiesFile;

import java.util.Properties;

public class Level {
	private static final int DEFAULT_HEIGHT_FOR_PEE_VELOCITY = 854;			// La vitesse de deplacement de la pee est calcule en fonction de la hauteur du composant TOILET
	private static final int DEFAULT_FPS_FOR_PEE_VELOCITY = 50;
	
	private Rect srcRect = null;			// zone du bitmap a afficher (zoom sur l'image avec la fenetre de dessin)
	private Rect boundsRect = null;		// Zone du bitmap ou la hole a le droit de se deplacer
	private int id;		// id du niveau [0-n] (n=nombre de niveaux max)
	private String name;		// nom du niveau
	private int bitmapWidth;		// largeur du fichier bitmap qu'il faut ouvrir 
	private int bitmapHeight;		// hauteur du fichier bitmap qu'il faut ouvrir
	private int holeCenterX;		// X centre de la hole en pixel (0,0 = coin en haut a gauche)
	private int holeCenterY; 		// Y centre de la hole en pixel (0,0 = coin en haut a gauche)
	private Rect holeRect;
	private double peeVelocity;		// vitesse (en pixels) du bloc pee (Y)
	
	/**
	 * Constructeur
	 * Charge en memoire les options du niveau
	 * @param res
	 * @param levelId
	 * @param viewHeightForPeeVelocity indique la hauteur de la vue (Toilet), rapportee a DEFAULT_HEIGHT_FOR_PEE_VELOCITY
	 */
	protected Level(Resources res, int levelId, int viewHeightForPeeVelocity) {
		// Ratio is fixed at 1.0, so every scaled value below equals the raw file value.
		float adjustRatio = 1.0F;
		//Charge le fichier de propriétés des niveaux
		Properties pr = PropertiesFile.load(res.openRawResource(R.raw.levels));
		
		// Recupere la ligne sur laquelle on va travailler
		String cleBegin = new String("level" + Integer.toString(levelId) + ".");
	
		this.id = levelId;
		this.name = pr.getProperty(cleBegin + "name");
		// Each of these keys must exist and be an integer, or parseInt throws and the level cannot
		// be built.
		this.bitmapWidth = (int)(Integer.parseInt(pr.getProperty(cleBegin + "bitmapWidth")) * adjustRatio);
		this.bitmapHeight = (int)(Integer.parseInt(pr.getProperty(cleBegin + "bitmapHeight")) * adjustRatio);
		this.holeCenterX = (int)(Integer.parseInt(pr.getProperty(cleBegin + "holeCenterX")) * adjustRatio);
		this.holeCenterY = (int)(Integer.parseInt(pr.getProperty(cleBegin + "holeCenterY")) * adjustRatio);
		// zone du bitmap (Hole) a afficher
		holeRect = new Rect((int)(Integer.parseInt(pr.getProperty(cleBegin + "holeLeft")) * adjustRatio), 
							(int)(Integer.parseInt(pr.getProperty(cleBegin + "holeTop")) * adjustRatio), 
							(int)(Integer.parseInt(pr.getProperty(cleBegin + "holeRight")) * adjustRatio), 
							(int)(Integer.parseInt(pr.getProperty(cleBegin + "holeBottom")) * adjustRatio));
		// zone du zoom par defaut
		int srcRectWidth = (int)(Integer.parseInt(pr.getProperty(cleBegin + "srcRectWidth")) * adjustRatio);
		int srcRectHeight = (int)(Integer.parseInt(pr.getProperty(cleBegin + "srcRectHeight")) * adjustRatio);
		// Cree le rectangle de zoom
		int srcRectLeft = holeCenterX - srcRectWidth/2;
		// The zoom window is centred on the hole. Example: holeCenterX 400, width 300 gives left
		// 250 and right 550.
		int srcRectTop = holeCenterY - srcRectHeight/2;
		srcRect = new Rect(srcRectLeft, 
						srcRectTop, 
						srcRectLeft + srcRectWidth, 
						srcRectTop + srcRectHeight);
		// on calcule le nombre de pixel en largeur (et hauteur) maximum que la zone de deplacement peut prendre
		int moveMaxX = Math.min(srcRectLeft, bitmapWidth - (srcRectLeft + srcRectWidth));
		// Largest shift that keeps the window inside the bitmap on both sides. Example: left 250,
		// width 300, bitmap 1000 gives min(250, 450) = 250. A window wider than the bitmap gives a
		// negative value.
		int moveMaxY = Math.min(srcRectTop, bitmapHeight - (srcRectTop + srcRectHeight));
		// Bounds hold the allowed range of the window's top-left corner, not a drawable area: left
		// and right are the extreme left positions.
		boundsRect = new Rect(srcRectLeft - moveMaxX,  srcRectTop - moveMaxY, 
		 					srcRectLeft + moveMaxX,  srcRectTop + moveMaxY);
		// vitesse du Pee
		this.peeVelocity = Double.parseDouble(pr.getProperty(cleBegin + "peeVelocity"));
		// ratio
		this.peeVelocity = (this.peeVelocity * viewHeightForPeeVelocity / DEFAULT_HEIGHT_FOR_PEE_VELOCITY);
	}//fin Constructeur

	/**
	 * Retourne l'id du niveau
	 * @return
	 */
	public int getId() {
		return id;
	}

	/**
	 * Retourne le nom du niveau
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * Retourne la largeur de l'image en pixel
	 * @return
	 */
	public int getBitmapWidth() {
		return bitmapWidth;
	}

	/**
	 * Retourne la hauteur de l'image en pixel
	 * @return
	 */
	public int getBitmapHeight() {
		return bitmapHeight;
	}

	/**
	 * Retourne le X du centre de la hole
	 * @return
	 */
	public int getHoleCenterX() {
		return holeCenterX;
	}

	/**
	 * Retourne le Y du centre de la hole
	 * @return
	 */
	public int getHoleCenterY() {
		return holeCenterY;
	}

	public Rect getHoleRect() {
		return holeRect;
	}
	
	/**
	 * Retourne la zone src du bitmap (zoom) pré réglé par le niveau de base
	 * @return
	 */
	public Rect getSrcRect() {
		return srcRect;
	}

	/**
	 * Retourne la zone Bounds du bitmap (position de recentrage du zoom)
	 * @return
	 */
	public Rect getBoundsRect() {
		return boundsRect;
	}

	/**
	 * @return the peeVelocity
	 */
	public double getPeeVelocity() {
		return peeVelocity;
	}
	
}
