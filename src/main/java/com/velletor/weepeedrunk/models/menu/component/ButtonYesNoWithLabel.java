package com.velletor.weepeedrunk.models.menu.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Permet de dessiner un bouton oui/non avec un texte Label devant
 * Permet la selection entre oui ou non
 *
 */
public class ButtonYesNoWithLabel extends ButtonPattern {
	// composants du bouton
	private ButtonLabel buttonLabel = null;			// Label du bouton
	private ButtonBitmap buttonBitmapYes = null;			// bouton visuel de oui
	private ButtonBitmap buttonBitmapNo = null;			// bouton visuel de non
	
	// On garde l'etat en memoire 
	// yesNo == true 	-> bouton oui
	// yesNo == false 	-> bouton non
	private boolean yesNo;
	
	/**
	 * Constructeur
	 * Cree le bouton general qui possede
	 * 		- Un bouton bitmap oui a cote d'un bouton non
	 * 		- Un label a gauche du bouton
	 * Ce bouton comprend les 2 boutons et le label avec l'emplacement
	 * que le bouton va prendre
	 * @param bitmapYes bitmap du bouton oui
	 * @param bitmapNo bitmap du bouton non
	 * @param posLeftX Coordonnée X gauche de la zone d'appui du total du bouton
	 * @param posUpY Coordonnée Y haute de la zone d'appui du total du bouton
	 * @param posRightX Coordonnée X droite de la zone d'appui du total du bouton
	 * @param posDownY Coordonnée Y basse de la zone d'appui du total du bouton
	 * @param yesNo boolean indiquant var d'initialisation (true = oui / false = non)
	 * @param textLabel Texte du label a afficher
	 * @param colorLabel couleur du label
	 * @param sizeLabel taille du label
	 */
	public ButtonYesNoWithLabel(Bitmap bitmapYes, Bitmap bitmapNo, int posLeftX, int posUpY, int posRightX, int posDownY, 
									boolean yesNo, String textLabel, int colorLabel, int sizeLabel) {
		// cree le Label du bouton
		buttonLabel = new ButtonLabel(textLabel, posLeftX, posUpY, colorLabel, sizeLabel);
		// on decale le bouton avec le label
		buttonBitmapYes = new ButtonBitmap(bitmapYes, 
										buttonLabel.getWidth() + posLeftX + 1, 
										posUpY, 
										buttonLabel.getWidth() + posRightX + 1, 
										posDownY);
		// Both bitmaps share the same rectangle, shifted right by the label width plus one pixel,
		// so only one is drawn at a time and either can be hit-tested through the yes rectangle.
		buttonBitmapNo = new ButtonBitmap(bitmapNo, 
				buttonLabel.getWidth() + posLeftX + 1, 
				posUpY, 
				buttonLabel.getWidth() + posRightX + 1, 
				posDownY);
		// The initial state is taken as given; true shows the yes bitmap, false the no bitmap.
		this.yesNo = yesNo;
	}//fin constructeur ButtonYesNoWithLabel
	
	/**
	 * Draw the button
	 */
	@Override
	public void draw(Canvas c) {
		// A hidden button draws nothing at all, neither label nor bitmap.
		if (isDisplayed() == true) {
			// dessine le label
			buttonLabel.draw(c);
			if (yesNo == true) 
				buttonBitmapYes.draw(c);
			else
				buttonBitmapNo.draw(c);
		}
	}//fin draw
	
	// retourne true si la position eventX/eventY tombe dans la zone de detection des boutons bitmap
	@Override
	public boolean isCliked(int eventX, int eventY) {
		// The clickable zone spans from the label's left edge to the right edge of the yes
		// rectangle, vertically bounded by that same rectangle; it is identical for the no bitmap
		// since both share coordinates. Nothing is accepted while the button is not activated.
		return (isActivated() == true)
			&& (eventY >= buttonBitmapYes.getDestRect().top)
			&& (eventY <= buttonBitmapYes.getDestRect().bottom)
			&& (eventX >= buttonLabel.getPosLeftX())	// On prend en compte le label
			&& (eventX <= buttonBitmapYes.getDestRect().right);
	}//fin isClicked

	/**
	 * Change l'état du bouton oui/non
	 * @return true=oui / false=non
	 */
	public boolean changeYesNo() {
		// Flips the state and returns the new value, so a caller can act on the result without a
		// separate read.
		if (yesNo == true) 
			yesNo = false;
		else
			yesNo = true;
		return yesNo;
	}//fin changeYesNo
	
	/**
	 * Positionne le bouton sur OUI
	 */
	public void setYes() {
		yesNo = true;
	}//fin setYes
	
	/**
	 * Positionne le bouton sur NON
	 */
	public void setNo() {
		yesNo = false;
	}//fin setNo
	
	/**
	 * Retourne la largeur du bouton (label + bitmap)
	 */
	@Override
	public int getWidth() {
		// Width depends on which bitmap is shown, so it can change after each toggle if the two
		// bitmaps differ in width.
		return (yesNo == true) ? (buttonLabel.getWidth() + buttonBitmapYes.getWidth()) : (buttonLabel.getWidth() + buttonBitmapNo.getWidth());
	}
}
