/*
 * Builds a rate-prompt menu screen. The constructor creates a share icon, the app logo, three text
 * lines, a Continue label, a rate icon and a publisher logo from the inherited position getters,
 * calling lineInc, lineEnd or lineDec before each so that every element reads the positions left
 * by the preceding call. eventCliked tests the last touch-down point against the elements in a
 * fixed order and returns an action code. draw paints them over the base menu, and
 * displayThanksForRated rewrites the texts and the rate icon once rating is done.
 */
package com.velletor.weepeedrunk.models.menu;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.velletor.weepeedrunk.R;
import com.velletor.weepeedrunk.models.menu.component.ButtonBitmap;
import com.velletor.weepeedrunk.models.menu.component.ButtonFont;

public class DisplayMenuRate extends DisplayMenuPattern {

    /**
     * Codes returned by eventCliked, next to the literal 1 used for Continue and the inherited
     * ACTION_NO_ACTION.
     */
    public static final int ACTION_RATE = 2;
    public static final int ACTION_SHARE = 3;
    public static final int ACTION_PUBLISHER = 4;

    /**
     * Passed both to the parent constructor and to every lineInc, lineEnd and lineDec call, so all
     * positions are computed against the same element count.
     */
    private static final int MENU_NBR_ELEMENTS = 13;

    private static final int COLOR_VALUES = Color.YELLOW;
    private static final int COLOR_TEXT = Color.WHITE;
    private static final int COLOR_CHOICE_TEXT = Color.RED;

    private ButtonFont textRate1;
    private ButtonFont textRate2;
    private ButtonFont textRate3;
    private ButtonFont textContinue;
    private ButtonBitmap rateButton;
    private ButtonBitmap shareButton;
    private ButtonBitmap publisherBitmap;
    private ButtonBitmap titleBitmap;

    public DisplayMenuRate(Bitmap bitmap, int viewWidth, int viewHeight, Resources res){
        super(bitmap, PADDING_LEFT_RIGHT, PADDING_TOP_DOWN, MENU_NBR_ELEMENTS, viewWidth, viewHeight);

        lineInc(MENU_NBR_ELEMENTS);
        // No lineInc separates the share icon from the title logo, so both get the same vertical
        // position; only the logo is centred afterwards, and the share icon keeps the left
        // position.
        shareButton = new ButtonBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_share),
                getPosLeftEltsWithoutMargin(), getPosUpEltsWithoutMargin(), getPosRightEltsFactorWithoutMargin(BIG_ICON_SIZE_PERCENT), getPosDownEltsFactorWithoutMargin(BIG_ICON_SIZE_PERCENT));

        // The right edge is derived from a fraction of the view width, e.g. viewWidth 1080 gives
        // (int)(1080 / 1.8) = 600 passed to getPosRightElts.
        titleBitmap = new ButtonBitmap(BitmapFactory.decodeResource(res, R.drawable.logo_app),
                getPosLeftEltsWithoutMargin(), getPosUpEltsWithoutMargin(), getPosRightElts((int) (viewWidth / 1.8)), getPosDownEltsFactorWithoutMargin(BIG_ICON_SIZE_PERCENT));
        titleBitmap.alignCenter(viewWidth);
        // Three increments with no element created between them put a gap between the logo and the
        // first text line.
        lineInc(MENU_NBR_ELEMENTS);

        lineInc(MENU_NBR_ELEMENTS);

        lineInc(MENU_NBR_ELEMENTS);
        String text = "If you give 5 stars";
        textRate1 = new ButtonFont(text, getPosLeftElts(), getPosUpElts(), getLetterWidth(), getPosDownElts());
        lineInc(MENU_NBR_ELEMENTS);
        text = "you ll get a surprise";
        textRate2 = new ButtonFont(text, getPosLeftElts(), getPosUpElts(), getLetterWidth(), getPosDownElts());
        lineInc(MENU_NBR_ELEMENTS);
        text = "Hit back when done";
        textRate3 = new ButtonFont(text, getPosLeftElts(), getPosUpElts(), getLetterWidth(), getPosDownElts());

        // Two increments before Continue leave a gap under the third text line.
        lineInc(MENU_NBR_ELEMENTS);
        lineInc(MENU_NBR_ELEMENTS);
        text = "Continue";
        textContinue = new ButtonFont(text, getPosLeftElts(), getPosUpElts(), getLetterWidth(), getPosDownElts());
        textContinue.alignCenter(viewWidth);

        lineInc(MENU_NBR_ELEMENTS);
        // The width factor is doubled while the height factor is not, so the rate icon is
        // stretched wider than the square share icon.
        rateButton = new ButtonBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_rate),
                getPosLeftEltsWithoutMargin(), getPosUpEltsWithoutMargin(), getPosRightEltsFactorWithoutMargin(BIG_ICON_SIZE_PERCENT * 2), getPosDownEltsFactorWithoutMargin(BIG_ICON_SIZE_PERCENT));
        rateButton.alignCenter(viewWidth);

        // The publisher logo's position comes from lineEnd followed by lineDec rather than from
        // the running increments used above.
        lineEnd(MENU_NBR_ELEMENTS);

        lineDec(MENU_NBR_ELEMENTS);
        // Width is again a fraction of the view, e.g. 1080 / 1.4 gives 771, with a fixed height
        // factor of 180.
        publisherBitmap = new ButtonBitmap(BitmapFactory.decodeResource(res, R.drawable.logo_publisher),
                getPosLeftElts(), getPosUpElts(), getPosRightElts((int) (viewWidth / 1.4)), getPosDownEltsFactor(180));

        publisherBitmap.alignCenter(viewWidth);
    }

    @Override
    public int eventCliked(){
        // Reset first so a touch outside every element returns ACTION_NO_ACTION instead of the
        // previous action.
        setAction(ACTION_NO_ACTION);

        // The three text lines and the rate icon all yield ACTION_RATE. Checks run in order and
        // the first hit wins, so where the share icon and the title logo overlap on their shared
        // row, ACTION_SHARE takes precedence.
        if(textRate1.isCliked(getActionDown().x, getActionDown().y)){
            setAction(ACTION_RATE);
        }
        else if(textRate2.isCliked(getActionDown().x, getActionDown().y)){
            setAction(ACTION_RATE);
        }
        else if(textRate3.isCliked(getActionDown().x, getActionDown().y)){
            setAction(ACTION_RATE);
        }
        else if(rateButton.isCliked(getActionDown().x, getActionDown().y)){
            setAction(ACTION_RATE);
        }
        else if(textContinue.isCliked(getActionDown().x, getActionDown().y)){
            setAction(1);
        }
        else if(shareButton.isCliked(getActionDown().x, getActionDown().y)){
            setAction(ACTION_SHARE);
        }
        else if(publisherBitmap.isCliked(getActionDown().x, getActionDown().y)){
            setAction(ACTION_PUBLISHER);
        }
        else if(titleBitmap.isCliked(getActionDown().x, getActionDown().y)){
            setAction(ACTION_PUBLISHER);
        }

        return getAction();
    }

    @Override
    public void draw(Canvas canvas){
        // The base menu is drawn first; elements drawn later cover earlier ones where they
        // overlap.
        super.draw(canvas);
        shareButton.draw(canvas);
        titleBitmap.draw(canvas);

        textRate1.draw(canvas);
        textRate2.draw(canvas);
        textRate3.draw(canvas);

        textContinue.draw(canvas);
        rateButton.draw(canvas);
        publisherBitmap.draw(canvas);
    }

    /**
     * Replaces the prompt in place, e.g. extraLevelsNbr 5 shows "You get 5 extra levels". The
     * third line is set to a single space, Continue is set not displayed-activated, and the rate
     * icon becomes the OK icon.
     */
    public void displayThanksForRated(int extraLevelsNbr, Resources res){
        textRate1.setText("Thank you", getLetterWidth());
        textRate2.setText("You get " + extraLevelsNbr + " extra levels", getLetterWidth());
        textRate3.setText(" ", getLetterWidth());

        textContinue.setDisplayedActivated(false);
        rateButton.setBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_ok));
    }

    @Override
    public void setAffiched(boolean affiched){
        super.setAffiched(affiched);
    }

    public void setLogoBitmap(Bitmap bitmap){
        publisherBitmap.setBitmap(bitmap);
    }
}
