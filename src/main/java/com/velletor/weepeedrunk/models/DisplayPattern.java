package com.velletor.weepeedrunk.models;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.velletor.weepeedrunk.models.component.XYTools;
import com.velletor.weepeedrunk.utils.BitmapTools;

/**
 * Classe DisplayPattern definissant un affichage principal pour un pattern 
 * donne. 
 * 
 */
public abstract class DisplayPattern {

	//
	// CONSTANTES
	//	
	/** Configuration sensibilite de detection des mouvements */
	protected static final int  CONF_REAL_MOVE = 12;
	/** Constante definissant l'affichage de fond anime.*/
	protected static final boolean DISPLAY_ANIMATED = true;
	/** Constante definissant l'affichage de fond non anime.*/
	protected static final boolean DISPLAY_NOT_ANIMATED = false;
	
	//
	// Variables membres
	//
	
	/** Rectangle source de l'affichage*/ 
	protected Rect patternDisplaySrcRect=null;
	/** Rectangle destination de l'affichage*/ 
	protected Rect patternDisplayDstRect=null;
		
	/** Bitmap d'affichage*/ 
	protected Bitmap patternDisplayBitmap = null;
	/** Canvas temporaire d'affichage du screen*/ 
	protected Canvas patternDisplayCanvas = null;	
		
	/** Largeur d'affichage d'un ecran (taille de bitmap du screen)*/ 
	protected int patternDisplayWidth;
	/** Hauteur d'affichage d'un ecran (taille de bitmap du screen)*/ 
	protected int patternDisplayHeight;
	
	// Bitmap de base du background
	protected Background background = null;
	

	//
	// Variables gerant les controles manuels
	//	
	/** Definit si un doigt est pose sur l'ecran*/
	private boolean touched;
	/** Definit si le doigt a bouge apres avoir ete pose sur l'ecran*/
	private boolean moved;	
	/** Definit si l'ecran a ete touche deux fois*/
	private boolean touchedTwice;
	/** Definit si on a zoome avec deux doigts sur l'ecran*/
	private boolean zoomed;
	/** Stocke les coordonnees du premier event ACTION_DOWN*/
	protected Point actionDown = null;
	/** Stocke les coordonnees du premier event ACTION_MOVE*/	
	protected Point actionFirstMove = null;
	/** Stocke les coordonnees du dernier PointerDown*/
	protected PointF actionPointerDown = null;
	/** Stocke le pourcentage de zoom en cours*/	
	protected PointF actionZoom = null;
	
	/** Stocke les coordonnees du derniere positon d'event ACTION_MOVE*/	
	protected int actionPreviousMoveX;
	/**
	 * Set on finger down as the starting point of a drag. Nothing in this class updates it during
	 * moves.
	 */
	protected int actionPreviousMoveY;
	
	/** Stocke les coordonnees X en cours d'event ACTION_MOVE*/	
	protected int actionMoveX;
	/** Stocke les coordonnees Y en cours d'event ACTION_MOVE*/
	protected int actionMoveY;
	/** Stocke la distance entre les deux doigts lors du pointer down*/	
	protected float actionPointerDownDist;	
	/** Stocke la distance entre les deux doigts lors du pointer moved*/	
	protected float actionZoomDist;	

	//
	// Methodes
	//
	
	/**
	 * Constructeur, initialise l'affichage principal du jeu (la classe s'occupe de positionner l'affichage sur l'ecran)
	 * avec le pattern a utiliser. Utilise la classe Background.
	 * @param backgroundBitmap Bitmap de base du pattern a afficher
	 * @param tileNbrLine nombre de lignes du pattern de backgroundBitmap
	 * @param tileNbrColumn nombre de colonnes du pattern de backgroundBitmap
	 * 					
	 */
	public DisplayPattern(Bitmap backgroundBitmap, int tileNbrLine, int tileNbrColumn) {
		// Creation de l'objet background
		this.background = new Background(backgroundBitmap, tileNbrLine, tileNbrColumn);
		
		// Bitmap de base de l'affichage
		initPatternDisplayBitmap(this.background.getBackgroundBitmap());

		// Must run after initPatternDisplayBitmap, since the default source rect is built from the
		// width and height that call sets.
		initPatternDisplay();

	}
	
	/**
	 * Constructeur, initialise l'affichage principal du pattern avec le Backgound Bitmap
	 * 					
	 */
	public DisplayPattern(Bitmap backgroundBitmap, boolean displayAnimated) {
		
		// Creation de l'objet background
		if (displayAnimated==true) {
			// Without the animated flag, background stays null, and getBackgroundPointColorFromSrc
			// then returns null for every point.
			this.background = new Background(backgroundBitmap);
		}

		// Bitmap de base de l'affichage
		initPatternDisplayBitmap(backgroundBitmap);

		// Same order as the other constructor: bitmap size first, then the rectangles.
		initPatternDisplay();

	}	

	/**
	 * Prepare le Bitmap d'affichage (copie modifiable du bitmap donne), la taille d'affichage
	 * et le canvas de dessin associe
	 * 
	 */
	private void initPatternDisplayBitmap(Bitmap patternDisplayBitmap) {
		// Bitmap d'affichage (amene a changer)
		this.patternDisplayBitmap = patternDisplayBitmap.copy(patternDisplayBitmap.getConfig(), true);
		// Hauteur d'affichage d'un ecran
		this.patternDisplayHeight = patternDisplayBitmap.getHeight();
		// Largeur d'affichage d'un ecran
		this.patternDisplayWidth = patternDisplayBitmap.getWidth();
		
		// Canvas temporaire d'affichage
		this.patternDisplayCanvas = new Canvas();
		// The canvas draws into the mutable copy, not into the bitmap given by the caller. The
		// drawBitmapWith* methods depend on this binding.
		patternDisplayCanvas.setBitmap(this.patternDisplayBitmap);	

	}

	/**
	 * Initialise la position de l'affichage avec le rectangle source DisplaySrcRect et la destination DisplayDstRect
	 * ainsi que les variables events
	 * 
	 */
	private void initPatternDisplay() {
		
		// Rectangle source (initial)
		patternDisplaySrcRect = new Rect(0, 0, patternDisplayWidth-1, patternDisplayHeight-1);
		// Rectangle de destination (a l'ecran)
		patternDisplayDstRect = new Rect(0, 0, 0, 0);
		
		// Initialisation des variables events
		setTouched(false);
		// All four touch flags start false, so no gesture is reported before the first event.
		setMoved(false);
		setTouchedTwice(false);
		setZoomed(false);
	}
	
	/**
	 * Methode dessinant l'affichage en fonction des coordonnees source et destination definies
	 * @param canvas Canvas de destination
	 */
	public void draw(Canvas canvas) {
		// The destination is 0,0,0,0 until refreshDrawDst is called, so nothing visible is drawn
		// before then.
		canvas.drawBitmap(patternDisplayBitmap, patternDisplaySrcRect, patternDisplayDstRect, null);		
	}
	
	/**
	 * Rafraichi le rectangle de destination a l'ecran.
	 * @param patternDisplayDstRectParam nouveau rectangle de destination
	 */
	public void refreshDrawDst(Rect patternDisplayDstRectParam) {
		// Keeps the caller's Rect object, so later changes the caller makes to it also move the
		// display.
		this.patternDisplayDstRect = patternDisplayDstRectParam;
	}
	
	/**
	 * Rafraichi le rectangle source de l'affichage.
	 * @param patternDisplaySrcRectParam nouveau rectangle source
	 */
	public void refreshDrawSrc(Rect patternDisplaySrcRectParam) {
		// Keeps the caller's Rect object. Subclasses such as DisplayMainScroll then edit that same
		// object on each update.
		this.patternDisplaySrcRect = patternDisplaySrcRectParam;
	}
	
	/**
	 * Retourne si les coordonnees x et y sont dans la destination de l'affichage
	 * @param x la coordonnees x
	 * @param y la coordonnees y
	 */
	public boolean isCliked(int x, int y) {
		// Test y (bas et haut)
		return y >= patternDisplayDstRect.top && y <= patternDisplayDstRect.bottom &&
		// Test x (gauche et droite)
			   x>= patternDisplayDstRect.left && x <= patternDisplayDstRect.right;
	}

	/**
	 * Reset tous les events (TOUCHED, MOVED, TOUCHED TWICE, ZOOMED)
	 */
	public void resetEvent() {
		// Reset des events
		setTouched(false);
		// Clears every gesture flag at once, including the zoom flags, which resetEventPointer
		// clears on their own.
		setMoved(false);
		setTouchedTwice(false);
		setZoomed(false);

	}
	
	/**
	 * Reset tous les events en relation avec le zoom (TOUCHED TWICE, ZOOMED)
	 */
	public void resetEventPointer() {
		// Reset des events
		setTouchedTwice(false);
		// Leaves touched and moved as they are, so a one-finger gesture can continue after the
		// second finger lifts.
		setZoomed(false);

	}

	/**
	 * Mise a jour de parametre d'affichage
	 */
	public void update() {
		// Template step: each subclass decides how the source rect changes each frame.
		updatePrepareDrawSrc();
	}
	
	/**
	 * Retourne 'true' si le deplacement est reel soit >= 12 pixel en x ou en y.
	 * Sinon, retourne 'false'
	 */
	public boolean isRealMoved() {
		// Needs handleActionDown to have run first, or actionFirstMove is null. Between down and
		// the first real move, actionFirstMove is 0,0, so the test compares against the origin. A
		// threshold of 12 means an 11-pixel shift counts as no move.
		return Math.abs(actionFirstMove.x - actionMoveX)>=CONF_REAL_MOVE || Math.abs(actionFirstMove.y - actionMoveY)>=CONF_REAL_MOVE;
	}
	
	/**
	 * Retourne 'true' si l'ecran vient de se faire bouger. 
	 * Sinon, retourne 'false'
	 */
	public boolean isMoved() {
		return moved;
	}

	public void setMoved(boolean moved) {
		// Plain flag setters. The input handler sets them and resetEvent and resetEventPointer
		// clear them.
		this.moved = moved;
	}

	/**
	 * Retourne 'true' si l'ecran vient juste d'etre touche. 
	 * Sinon, retourne 'false'
	 */
	public boolean isTouched() {
		return touched;
	}

	public void setTouched(boolean touched) {
		this.touched = touched;
	}

	/**
	 * Retourne 'true' si le zoom viens d'etre change (avec les deux doigts). 
	 * Sinon, retourne 'false'
	 */
	public boolean isZoomed() {
		return zoomed;
	}

	public void setZoomed(boolean zoomed) {
		// Set on a two-finger change and cleared by resetEventPointer.
		this.zoomed = zoomed;
	}

	/**
	 * Retourne 'true' si l'ecran vient juste d'etre touche pour la deuxime fois. 
	 * Sinon, retourne 'false'
	 */
	public boolean isTouchedTwice() {
		return touchedTwice;
	}

	public void setTouchedTwice(boolean touchedTwice) {
		// Cleared together with zoomed by resetEventPointer.
		this.touchedTwice = touchedTwice;
	}	
	
	/**
	 * Action si le doigt vient juste de toucher l'ecran
	 * @param eventX Coordonnees de l'event X du doigt
	 * @param eventY Coordonnees de l'event Y du doigt
	 */
	public void handleActionDown(int eventX, int eventY) {
		// Sauvegarde coordonnees actionDown
		actionDown = new Point(eventX,eventY);

		// Sauvegarde last coord
		saveActionPreviousMove(eventX, eventY);
		
		// Sauvegarde /intialize FirstMove (avec 0,0 qui sera override par le premier move)
		handleActionFirstMove(0,0);

	}
	
	/**
	 * Positionne la variable de la derniere position du doigt
	 * @param eventX Coordonnees de l'event X du doigt
	 * @param eventY Coordonnees de l'event Y du doigt
	 */
	protected void saveActionPreviousMove(int eventX, int eventY) {
		// Sauvegarde last coord
		actionPreviousMoveX = eventX;
		// Written only on finger down here, giving the reference point for the next move.
		actionPreviousMoveY = eventY;

	}	
	
	/**
	 * Retourne l'action down initiale
	 */
	protected Point getActionDown() {
		// Null until the first handleActionDown.
		return actionDown;
	}
	
	/**
	 * Action si le doigt vient de bouger sur l'ecran
	 * @param eventX Coordonnees de l'event X du doigt
	 * @param eventY Coordonnees de l'event Y du doigt
	 */	
	public void handleActionMove(int eventX, int eventY) {
		// Sauvegarde coordonnees actionMove
		actionMoveX = eventX;
		// Only stores the point; moved and touched are set by the caller.
		actionMoveY = eventY;
	}
	
	/**
	 * Action si le doigt vient juste pour la premiere fois sur l'ecran
	 * @param eventX Coordonnees de l'event X du doigt
	 * @param eventY Coordonnees de l'event Y du doigt
	 */	
	public void handleActionFirstMove(int eventX, int eventY) {
		// Sauvegarde/intialize FirstMove (avec 0,0 qui sera override par le premier move)
		actionFirstMove = new Point(eventX,eventY);
	}
	
	/**
	 * Action si le deuxieme doigt vient de toucher l'ecran
	 * @param newEventPointer la coordonnees de l'event du deuxieme doigt
	 * @param eventPointerDownDist la distance en pixel entre les deux doigts sur l'ecran
	 */
	public void handleActionPointerDown(PointF newEventPointer,float eventPointerDownDist) {
		// Sauvegarde des coordonnees de ActionPointeDown
		saveActionPointerDown(newEventPointer,eventPointerDownDist);
	}
	
	/**
	 * Sauvegarde des coordonnees de ActionPointeDown
	 * @param newEventPointer la coordonnees de l'event du deuxieme doigt
	 * @param eventPointerDownDist la distance en pixel entre les deux doigts sur l'ecran
	 */
	protected void saveActionPointerDown(PointF newEventPointer, float eventPointerDownDist) {
		
		// Sauvegarde coordonnees actionPointerDown
		actionPointerDown = newEventPointer;
		// Sauvegarde distance actionPointerDown
		actionPointerDownDist = eventPointerDownDist;

	}	

	/**
	 * Sauvegarde les coordonnees du deuxieme doigt ainsi que la distance entre des deux doigts sur l'ecran
	 * @param newEventZoom la coordonnees de l'event du deuxieme doigt
	 * @param eventZoomDist la distance en pixel entre les deux doigts sur l'ecran
	 */
	public void handleActionZoom(PointF newEventZoom,float eventZoomDist) {
		
		// Sauvegarde coordonnees actionZoom
		actionZoom = newEventZoom;
		// Sauvegarde distance actionZoom
		actionZoomDist = eventZoomDist;
		
	}	

	/**
	 * Methode de mise a jour du rectangle source de l'affichage (sur le pattern original)
	 */
	protected abstract void updatePrepareDrawSrc();

	/**
	 * @return la largeur du pattern original
	 */	
	public int getPatternDisplayWidth() {
		// Size of the display bitmap, which changes when setPatternDisplayBitmap is called.
		return patternDisplayWidth;
	}
	
	/**
	 * @return la hauteur du pattern original
	 */	
	public int getPatternDisplayHeight() {
		// Same as the width: reset by setPatternDisplayBitmap.
		return patternDisplayHeight;
	}	
	
	/**
	 * @return la rectangle de destination de l'affichage (rectangle a l'ecran principal)
	 */	
	public Rect getDstRect() {
		// The live destination rect, not a copy.
		return patternDisplayDstRect;
	}
	
	/**
	 * @return la rectangle source de l'affichage
	 */
	public Rect getSrcRect() {
		// The live source rect; subclasses change it on every update.
		return patternDisplaySrcRect;
	}

	/**
	 * @return le bitmap d'affichage
	 */
	public Bitmap getPatternDisplayBitmap() {
		// The mutable copy that the drawing methods paint into.
		return patternDisplayBitmap;
	}
	
	/**
	 * Modifie le bitmap d'affichage du pattern et update le draw src
	 * @param bitmap le bitmap du nouvelle pattern
	 */
	public void setPatternDisplayBitmap(Bitmap bitmap) {
		
		// Creation nouveau Bitmap d'affichage
		initPatternDisplayBitmap(bitmap);
		
		// Initialisation du displaySrcRect en fonction du nouveau bitmap
		// Rectangle source (initial)
		refreshDrawSrc(new Rect(0, 0, patternDisplayWidth-1, patternDisplayHeight-1));

	}
	
	/**
	 * @return l'objet Background du pattern
	 */
	public Background getBackground() {
		// Null when the display was built without the animated flag.
		return this.background;
	}
	
	/**
	 * Modifie l'objet Background du pattern
	 * @param bitmap le bitmap du nouvelle pattern
	 */
	public void setBackground(Bitmap bitmap) {
		
		// Creation nouveau Background
		this.background = new Background(bitmap);
	}
	
	/**
	 * @return la largeur destination en pixel
	 */
	protected int getPatternDisplayDstWidth() {
		// Right and bottom are treated as inclusive, so a rect from 0 to 99 is 100 pixels wide.
		return this.patternDisplayDstRect.right-this.patternDisplayDstRect.left+1;
	}
	
	/**
	 * @return la hauteur destination en pixel
	 */
	protected int getPatternDisplayDstHeight() {
		// Same inclusive rule as the width.
		return this.patternDisplayDstRect.bottom-this.patternDisplayDstRect.top+1;
	}
	
	
	
	
	/**
	 * Retourne la Couleur du bitmap du background en x/y en fonction de la position sur l'ecran (et non pas du bitmap original)
	 * @param dstX le position X en pixel du point sur l'ecran
	 * @param dstY le position Y en pixel du point sur l'ecran
	 * @return la couleur lu sur le bitmap du background, ou null si hors du background
	 */
	public Integer getBackgroundPointColorFromDst(int dstX,int dstY) {

		// Cacul de SrcX
		int srcX = XYTools.getXPosSrc(dstX, this.patternDisplaySrcRect, this.patternDisplayDstRect);
		// Cacul de SrcY
		int srcY = XYTools.getYPosSrc(dstY, this.patternDisplaySrcRect, this.patternDisplayDstRect);
		
		
		// Converts the screen point into bitmap coordinates through the current source and
		// destination rects, then reads the Background bitmap, not the display copy.
		return getBackgroundPointColorFromSrc(srcX,srcY);
	}
	
	/**
	 * Retourne la Couleur du bitmap du background en x/y en fonction de de la position du bitmap original
	 * @param srcX le position X en pixel du point sur le bitmap original
	 * @param srcY le position Y en pixel du point sur le bitmap original
	 * @return la couleur lu sur le bitmap du background, ou null si hors du background
	 */
	public Integer getBackgroundPointColorFromSrc(int srcX,int srcY) {

		// Si pas dans le background, retourne null
		if (this.background==null || !XYTools.isInRect(srcX,srcY, new Rect(0,0,this.background.getBackgroundWidth()-1,this.background.getBackgroundHeight()-1))) {
			// A null background or a point outside 0..size-1 gives null instead of letting
			// getPixel throw.
			return null;
		}
		
		// Reads the original background, so paint added to the display copy is not seen here.
		return this.background.getBackgroundBitmap().getPixel(srcX, srcY);
		
	}	
	
	
	/**
	 * Retourne la Couleur (Alpha HEX aRGB) du bitmap d'affichage ayant le x/y en parametre
	 * @param patternDisplayX le position X du point a lire dans le bitmap d'affichage
	 * @param patternDisplayY le position Y du point a lire dans le bitmap d'affichage
	 * @return la couleur lu sur le bitmap d'affichage
	 */
	public Integer getDisplayPointColor(int patternDisplayX,int patternDisplayY) {
		
		// There is no bounds check, so a point outside the bitmap reaches getPixel as it is.
		return getPatternDisplayBitmap().getPixel(patternDisplayX,patternDisplayY);
	}	
	
	
	/**
	 * Dessinnee une couleur sur le bitmap en fonction d'un masque de niveau de gris
	 * @param maskBitmap le masque de niveau de gris d'alpha 
	 * @param drawColor couleur de dessin utilisee
	 */
	public void fillColorWithMask(Bitmap maskBitmap, int drawColor) {
		
		// Paints into the display copy; the Background bitmap stays as it was.
		BitmapTools.fillColorWithMask(this.patternDisplayBitmap, maskBitmap, drawColor);
	}	
	
	/**
	 * Dessine un bitmap en fonction de la position donnee en parametre
	 * @param dstX position X en pixel DST ou l'on veut dessinner le bitmap 
	 * @param dstY position Y en pixel DST ou l'on veut dessinner le bitmap 
	 * @param dstWidth largeur en pixel DST du bitmap qui va etre dessiner
	 * @param dstHeight hauteur en pixel DST du bitmap qui va etre dessiner
	 */
	public void drawBitmapWithDestXY(int dstX, int dstY, int dstWidth, int dstHeight, Bitmap bitmapToDraw) {

		// Cacul de SrcX
		int patternDisplayX = XYTools.getXPosSrc(dstX, patternDisplaySrcRect, patternDisplayDstRect);
		// Cacul de SrcY
		int patternDisplayY = XYTools.getYPosSrc(dstY, patternDisplaySrcRect, patternDisplayDstRect);
		
		// Cacul de largeur SrcWidth
		int patternDisplayWidth = XYTools.getWidthSrc(dstWidth, patternDisplaySrcRect, patternDisplayDstRect);
		// Cacul de hauteur SrcHeight
		int patternDisplayHeight = XYTools.getHeightSrc(dstHeight, patternDisplaySrcRect, patternDisplayDstRect);

		
		// The destination-to-source conversion above runs even when there is no bitmap; only the
		// drawing is skipped.
		if (this.patternDisplayBitmap != null) {
			
			
			Rect bitmapToDrawRect = new Rect(0, 0, bitmapToDraw.getWidth()-1, bitmapToDraw.getHeight()-1);
			// The destination is bitmap-space, with inclusive ends, like the other rectangles in
			// this class.
			Rect drawRect = new Rect(patternDisplayX, patternDisplayY, patternDisplayX+patternDisplayWidth-1, patternDisplayY+patternDisplayHeight-1);
			// Canvas d'affichage
			this.patternDisplayCanvas.drawBitmap(bitmapToDraw, bitmapToDrawRect, drawRect, null); // Le canvas doit etre initialise here avec un Set Bitmap!!! (sinon crash!)

		}

	}	
	
	/**
	 * Dessine un bitmap en fonction de la position donnee en parametre
	 * @param srcX position X en pixel dans la bitmap d'affichage ou l'on veut dessinner le bitmap 
	 * @param srcY position Y en pixel dans la bitmap d'affichage ou l'on veut dessinner le bitmap 
	 */
	public void drawBitmapWithSrcXY(int srcX, int srcY, Bitmap bitmapToDraw) {

	
		Rect bitmapToDrawRect = new Rect(0, 0, bitmapToDraw.getWidth()-1, bitmapToDraw.getHeight()-1);
		// The bitmap is drawn at its own size into the display copy, with no scaling.
		Rect drawRect = new Rect(srcX, srcY, srcX+bitmapToDraw.getWidth()-1, srcY+bitmapToDraw.getHeight()-1);
		// Canvas d'affichage
		this.patternDisplayCanvas.drawBitmap(bitmapToDraw, bitmapToDrawRect, drawRect, null); // Le canvas doit etre initialise here avec un Set Bitmap!!! (sinon crash!)


	}	

}
