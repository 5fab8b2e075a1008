package com.velletor.weepeedrunk.models;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.velletor.weepeedrunk.models.animated.AnimatedPeeDrop;
import com.velletor.weepeedrunk.models.animated.component.AnimatedLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe Hud definissant un displayment de hud en overlay d'une game view.
 * Ajoute des messages de la hud (en overlay de la game view par exemple).
 * Ajoute des messages d'informations pour le joueur.
 * 
 */
public class Hud {

	
	//
	// Constantes proprietes informations
	//	
	/** Constante definissant la taille textuelle des messages d'information.*/
	private static final int TEXT_SIZE=30;
	/** Constante definissant la couleur textuelle des messages d'information.*/
	private static final int TEXT_COLOR=Color.WHITE;
	/** Constante definissant le texte initial des labels en integer.*/
	private static final String HUD_LABEL_INTEGER="O";
	/** Constante definissant le texte initial des labels en string.*/
	private static final String HUD_LABEL_STRING="Ay";
		
	//
	// Variables membres
	//

	private AnimatedLabel displayPlayerScore;	
	/**
	 * Labels placed once in the constructor; displayCounterDown is moved again on each update to
	 * stay right-aligned.
	 */
	private AnimatedLabel displayMessages;
	private AnimatedLabel displayCounterDown;
	private AnimatedLabel displayPlayerHiScore;
	private AnimatedLabel displayPlayerId;
	/**
	 * Holds the drops; entries are only added here, never removed.
	 */
	private List<AnimatedPeeDrop> animatedPeeDropList = null;

	/** Rectangle source du hud*/
	protected Rect hudSrcRect = null;
	
	//
	// Methodes
	//
	
	/**
	 * Constructeur, initialise l'affichage principal du hud du fond.
	 * @param hudSrcRectParam Rectangle source (bitmap) de la fenetre de la GameView
	 * @param adViewHeight hauteur de la banniere publicitaire
	 */
	public Hud(Rect hudSrcRectParam, int adViewHeight) {
		
		// Keeps the caller's Rect object, and all HUD placement is measured from it.
		this.hudSrcRect = hudSrcRectParam;
		
		// Creation de displayPlayerScore
		displayPlayerScore = new AnimatedLabel(HUD_LABEL_INTEGER, 10 , adViewHeight + 30, TEXT_COLOR, TEXT_SIZE);
		// The score sits 30 px below the ad banner so the banner does not cover it.
		displayPlayerScore.centerText();

		// Creation de displayCounterDown en Anim Text
		displayCounterDown = new AnimatedLabel(HUD_LABEL_STRING, hudSrcRectParam.right-10 , 0, TEXT_COLOR, TEXT_SIZE);
		// The Y position needs the text height, so it is set after the label is built: 10 px above
		// the bottom edge.
		displayCounterDown.setPosUpY(hudSrcRectParam.bottom-10-displayCounterDown.getTextHeight());

		// Creation de displayPlayerId en Anim Text
		displayPlayerId = new AnimatedLabel(HUD_LABEL_STRING, 10, 0, TEXT_COLOR, TEXT_SIZE);
		// Same bottom placement as the countdown, but on the left at X=10.
		displayPlayerId.setPosUpY(hudSrcRectParam.bottom-10-displayPlayerId.getTextHeight());


	
		// Starts with an empty drop list; calling initHud again clears every existing drop.
		initHud();
	}	
	
	/** Initialisation du hud*/
	public void initHud() {
		
		// Init AnimatedPeeDrop
		animatedPeeDropList = new ArrayList<AnimatedPeeDrop>();

	}
	
	/**
	 * Existing drops move first and a new drop is added afterwards, so a new drop gets its first
	 * move on the next frame.
	 */
	public void update(int peeShotingXPos, double peeDropAngle, double peeDropVelocity, int peeDropViewWidth,int peeDropViewHeight,String playerId, int playerScore, int counterDownDuration, String hudMessages, Double xScrollMove, Double yScrollMove, boolean isPeeShoted) {
		
		// Maj des valeurs du pee drop (scroll Background Anim)
		int animatedPeeDropListSize = animatedPeeDropList.size();
		for (int i = 0 ; i < animatedPeeDropListSize ; i++ ) {
			AnimatedPeeDrop animatedPeeDropElt =  animatedPeeDropList.get(i);
			// Each drop receives the current time and the scroll offsets so it follows the
			// background.
			animatedPeeDropElt.updateXYVelocity(System.currentTimeMillis(),
													xScrollMove,
													yScrollMove);
		}
		
		// Creation d'un nouveau AnimatedPeeDrop si un tir a eu lieu
		if (isPeeShoted) {
			
			// The drop is centered on the shot X. Its Y is the source height minus the drop height
			// minus a random 0 to 3 pixels, and its angle varies by about ±π/400 around
			// peeDropAngle.
			AnimatedPeeDrop animatedPeeDrop = new AnimatedPeeDrop(peeShotingXPos - AnimatedPeeDrop.getBitmapPeeDropWidth() / 2,
																hudSrcRect.bottom-hudSrcRect.top + 1 - AnimatedPeeDrop.getBitmapPeeDropHeight() -  (int)(Math.random() * 4), // Random sur la derniere ligne
																	(Math.random() - 0.5) * Math.PI / 200 + peeDropAngle,
																	peeDropVelocity,
																	30,
																	peeDropViewWidth,
																	peeDropViewHeight,
																	3.33);
			// The list only grows, so update and draw get slower as more drops are added.
			animatedPeeDropList.add(animatedPeeDrop);
			
		}

		displayPlayerScore.setText(Integer.toString(playerScore));
		displayCounterDown.setText(Integer.toString(counterDownDuration));
		// The text width changes with the text, so the right alignment is computed again after
		// each setText.
		displayCounterDown.setPosLeftX(hudSrcRect.right-10-displayCounterDown.getTextWidth());

		// The player id text is updated, but draw never draws this label.
		displayPlayerId.setText(playerId);

	}

	public void draw(Canvas canvas, Rect displayDstRect) {


		// A null destination draws the HUD at its source coordinates.
		if (displayDstRect==null) {
			displayDstRect=this.hudSrcRect;
		}

		int animatedPeeDropListSize = animatedPeeDropList.size();
		for (int i = 0 ; i < animatedPeeDropListSize ; i++ ) {
			AnimatedPeeDrop animatedPeeDropElt =  animatedPeeDropList.get(i);
			// Drops are drawn before the labels, so the labels appear on top.
			animatedPeeDropElt.draw(canvas,hudSrcRect,displayDstRect);
		}



		displayPlayerScore.drawShadowLabel(canvas,hudSrcRect,displayDstRect);


		// Only the score and the countdown are drawn.
		displayCounterDown.drawShadowLabel(canvas,hudSrcRect,displayDstRect);

	}

	public List<AnimatedPeeDrop> getAnimatedPeeDropList() {
		// Returns the live list, not a copy.
		return animatedPeeDropList;
	}


	public Rect getHudSrcRect() {
		// The live Rect given to the constructor.
		return hudSrcRect;
	}

	
	/**
	 * @return la largeur de la source en pixel
	 */
	public int getHudSrcWidth() {
		// Right is treated as inclusive, hence the +1.
		return this.hudSrcRect.right-this.hudSrcRect.left+1;
	}
	
	/**
	 * @return la hauteur de la source en pixel
	 */
	public int getHudSrcHeight() {
		// Bottom is treated as inclusive, hence the +1.
		return this.hudSrcRect.bottom-this.hudSrcRect.top+1;
	}
	
	
}
