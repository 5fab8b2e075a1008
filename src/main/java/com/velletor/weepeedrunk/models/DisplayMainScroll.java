package com.velletor.weepeedrunk.models;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.velletor.weepeedrunk.models.component.MoveVector;

/**
 * Classe DisplayMainScroll definissant un affichage principal pour un pattern 
 * donne. et un affichage de rectangle source en scroll
 * 
 */
public class DisplayMainScroll extends DisplayPattern {
	
	//
	// Variables membres
	//
	/** Vecteur, mobile, decrivant le scroll*/ 
	private MoveVector scrollMove=null;

	//
	// Methodes
	//
	
	/**
	 * Constructeur, initialise l'affichage principal du jeu (la classe s'occupe de positionner l'affichage sur l'ecran)
	 * avec le pattern a utiliser. Utilise la classe Background.
	 * @param gameBitmap Bitmap de base du pattern a afficher
	 * @param displaySrcRect rectangle source initial (peut etre null)
	 * @param scrollAngle angle du vecteur de scroll
	 * @param scrollVelocity vitesse du vecteur de scroll
	 * 					
	 */
	public DisplayMainScroll(Bitmap gameBitmap, Rect displaySrcRect, double scrollAngle, double scrollVelocity) {
		// Builds the scroll vector at position 0,0; when a source rect is given, refreshDrawSrc
		// moves the vector to its top-left corner, so the scroll starts from that rectangle.
		super(gameBitmap,DISPLAY_ANIMATED);
		scrollMove = new MoveVector(0, 0, scrollAngle, scrollVelocity);
		if (displaySrcRect != null) {
			refreshDrawSrc(displaySrcRect);
		}
	}
	
	/**
	 * @param gameBitmap Bitmap de base du pattern a afficher
	 * 					
	 */
	public DisplayMainScroll(Bitmap gameBitmap, Rect displaySrcRect, int scrollXVelocity, int scrollYVelocity) {
		// Unlike the angle constructor, displaySrcRect must not be null here: its left and top
		// seed the vector position.
		super(gameBitmap,DISPLAY_ANIMATED);
		scrollMove = new MoveVector(displaySrcRect.left, displaySrcRect.top, scrollXVelocity, scrollYVelocity);
		// Assigned directly and not through refreshDrawSrc, because the vector was already built
		// from this rectangle's corner.
		patternDisplaySrcRect=displaySrcRect;
	}
	
	
	/**
	 * Keeps the scroll vector in step with a source rect set from outside, so the next update
	 * moves on from the new corner and not the old one.
	 */
	@Override
	public void refreshDrawSrc(Rect patternDisplaySrcRect) {
		super.refreshDrawSrc(patternDisplaySrcRect);
		// set les nouvelles positions dans MoveVector
		scrollMove.setXPosInt(patternDisplaySrcRect.left);
		scrollMove.setYPosInt(patternDisplaySrcRect.top);
	}
	
	@Override
	/**
	 * Met a jour la position du rectangle source de l'affichage en fonction des parametres
	 * de la classe ScrollMove
	 * 
	 */
	public void update() {
		// The scroll must move before super.update(), which rebuilds the source rect from the
		// vector's position.
		updateScroll();
		super.update();
	}
	
	/**
	 * Met a jour la position du rectangle source de l'affichage en fonction des parametres
	 * de la classe ScrollMove et du deplacement donne
	 * @param deplacementX deplacement souhaite en X
	 * @param deplacementY deplacement souhaite en Y
	 * @param rectBound rectangle de reference dans lequel l'affichage doit rester contenu
	 * 
	 */
	public void update(int deplacementX, int deplacementY,Rect rectBound) {
		// Same order as update(): move and clamp first, then rebuild the source rect.
		updateScroll(deplacementX, deplacementY,rectBound);
		super.update();
	}
	

	/**
	 * Met a jour la position du rectangle source de l'affichage en fonction des parametres
	 * de la classe ScrollMove
	 * 
	 */
	protected void updateScroll() {

		// Maj des parametres du scroll
		scrollMove.move();
		// Limitation du range
		scrollMove.limitRangeX(patternDisplayWidth-(patternDisplaySrcRect.right-patternDisplaySrcRect.left+1));
		// The upper limit is the bitmap size minus the window size. Example: a 480-wide bitmap
		// with a 320-wide window gives 480-320 = 160 as the largest X, showing the last column.
		scrollMove.limitRangeY(patternDisplayHeight-(patternDisplaySrcRect.bottom-patternDisplaySrcRect.top+1));

	}
	
	/**
	 * Met a jour la position du rectangle source de l'affichage en fonction des parametres
	 * de la classe ScrollMove et du deplacement donne
	 * @param deplacementX deplacement souhaite en X
	 * @param deplacementY deplacement souhaite en Y
	 * @param rectBound rectangle de reference dans lequel l'affichage doit rester contenu
	 */
	protected void updateScroll(int deplacementX, int deplacementY, Rect rectBound) {
		
		// Maj des parametres du scroll
		scrollMove.moveX(deplacementX);
		// Moves by the given offset and not by the vector velocity, then clamps to rectBound,
		// which bounds the top-left corner and not the whole window.
		scrollMove.moveY(deplacementY);
		// Limitation du range
		scrollMove.limitRangeX(rectBound.left,rectBound.right);
		scrollMove.limitRangeY(rectBound.top, rectBound.bottom);
		
	}	
	
	/**
	 * Width and height are read before left and top are overwritten, so the rectangle keeps its
	 * size and only moves. The +1 and -1 treat right and bottom as inclusive.
	 */
	@Override
	/**
	 * Met a jour le rectangle source de l'affichage (this.displaySrcRect) en fonction des parametres
	 * de la classe ScrollMove
	 * 
	 */
	protected void updatePrepareDrawSrc() {

		// Maj du rectangle avec les nouvelles valeurs
		// Calcul largeur de rectangle
		int patternDisplaySrcWidth = this.patternDisplaySrcRect.right-this.patternDisplaySrcRect.left+1;
		// Calcul hauteur de rectangle
		int patternDisplaySrcHeight = this.patternDisplaySrcRect.bottom-this.patternDisplaySrcRect.top+1;
		// Rectangle Left
		this.patternDisplaySrcRect.left=scrollMove.getXPosInt();
		// Rectangle Right
		this.patternDisplaySrcRect.right=this.scrollMove.getXPosInt()+patternDisplaySrcWidth-1;
		// Rectangle Top
		this.patternDisplaySrcRect.top=this.scrollMove.getYPosInt();
		// Rectangle Bottom
		this.patternDisplaySrcRect.bottom=this.scrollMove.getYPosInt()+patternDisplaySrcHeight-1;

	}

	/**
	 * @return le ScrollMove
	 */
	
	public MoveVector getScrollMove() {
		// Returns the live vector, so changes made by a caller affect the next update.
		return scrollMove;
	}

}
