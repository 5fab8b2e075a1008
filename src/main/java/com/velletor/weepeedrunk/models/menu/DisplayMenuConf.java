/*
 * Builds and draws the configuration menu. It holds a logo, a share button, an
 * acceleration-sensitivity row with left and right arrows around the current value, a main-menu
 * text button and an OK button. These are placed by stepping the layout position inherited from
 * DisplayMenuPattern. eventCliked turns the last touch-down point into an action code.
 * setAccelSensibility and displayAccelSensibility let the caller change the shown value or show
 * and hide the whole sensitivity row after construction.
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
import com.velletor.weepeedrunk.models.menu.component.ButtonLabel;

public class DisplayMenuConf extends DisplayMenuPattern {

    //Value of positions of the game elements
    private static final int POSX_ELEMENTS = 25;
    private static final int POSY_ELEMENTS = 25;
    //color for text and pixel
    private static final int COLOR_TEXT = Color.WHITE;
    private static final int COLOR_CHOICE_TEXT = Color.RED;
    //Menu
    private static final int MENU_NBR_ELEMENTS = 12;

    //Button
    private ButtonBitmap titleBitmap,shareButton;

    private ButtonLabel title;;
    private ButtonBitmap applyButton;

    private ButtonFont quitButton;

    private ButtonFont buttonAccelSensibilityText;
    private ButtonBitmap buttonAccelSensibilityLeftArrow;
    private ButtonFont buttonAccelSensibilityValue;
    private ButtonBitmap buttonAccelSensibilityRightArrow;

    //Menu Action
    public final static int ACTION_ACCEL_SENSIBILITY_DEC = 6;
    public final static int ACTION_ACCEL_SENSIBILITY_INC = 7;
    public final static int ACTION_DISPLAY_MESSAGES = 8;
    public final static int ACTION_RETURN_HOME = 9;
    public final static int ACTION_SHARE = 10;

    private int menuPositionValue;
    private String[] menuPositionLabel = new String[]{" LEFT "," RIGHT "," TOP "," BOTTOM "};

    public DisplayMenuConf(Bitmap background, int width, int height, Resources res, int positionMenu, int accelSensibility) {
        // The count of 12 passed here is the same count given to every line step call below.
        super(background, POSX_ELEMENTS, POSY_ELEMENTS, MENU_NBR_ELEMENTS, width, height);

        menuPositionValue = positionMenu;

        //Margin
        lineInc(MENU_NBR_ELEMENTS);
        //Title
        titleBitmap = new ButtonBitmap(BitmapFactory.decodeResource(res, R.drawable.logo_app), getPosLeftEltsWithoutMargin(), getPosUpEltsWithoutMargin(), getPosRightElts((int) (width / 1.8)), getPosDownEltsFactorWithoutMargin(BIG_ICON_SIZE_PERCENT));
        // The right-edge argument is width / 1.8 cast to int, so a 1296-pixel width gives 720
        // before alignCenter centres the logo.
        titleBitmap.alignCenter(width);

        //Margin
        lineInc(MENU_NBR_ELEMENTS);
        lineInc(MENU_NBR_ELEMENTS);

        //Share Button
        shareButton = new ButtonBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_share), getPosLeftEltsWithoutMargin(), getPosUpEltsWithoutMargin(), getPosRightEltsFactorWithoutMargin(BIG_ICON_SIZE_PERCENT), getPosDownEltsFactorWithoutMargin(BIG_ICON_SIZE_PERCENT));
        shareButton.alignCenter(width);
        //Margin
        lineInc(MENU_NBR_ELEMENTS);
        lineInc(MENU_NBR_ELEMENTS);
        lineInc(MENU_NBR_ELEMENTS);
        //Acceleration Sensitivity
        String tmp_label = "Sensitivity";
        // The sensitivity row is built left to right: after each part, linePosX grows by that
        // part's width, so the next part's left edge is read that far to the right.
        buttonAccelSensibilityText = new ButtonFont(tmp_label, getPosLeftElts(), getPosUpElts(), getLetterWidth(), getPosDownElts());
        linePosX = linePosX + buttonAccelSensibilityText.getWidth();
        buttonAccelSensibilityLeftArrow = new ButtonBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_left),getPosLeftElts(), getPosUpElts(), getPosRightElts(), getPosDownElts());
        linePosX = linePosX + buttonAccelSensibilityLeftArrow.getWidth();
        tmp_label = " "+String.valueOf(accelSensibility);
        buttonAccelSensibilityValue = new ButtonFont(tmp_label, getPosLeftElts(), getPosUpElts(), getLetterWidth(), getPosDownElts());
        // The value slot advances by the width of " 00 " rather than the actual text, so the right
        // arrow lands at the same place for any one- or two-digit value; a value of 5, shown as "
        // 5", still reserves the four-character slot.
        linePosX = linePosX +  ButtonFont.getWidth(" 00 ",getLetterWidth());
        buttonAccelSensibilityRightArrow = new ButtonBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_right), getPosLeftElts(), getPosUpElts(), getPosRightElts(), getPosDownElts());
        //Margin
        lineInc(MENU_NBR_ELEMENTS);
        lineInc(MENU_NBR_ELEMENTS);
        //Return Home Button
        tmp_label = "MAIN MENU";
        quitButton = new ButtonFont(tmp_label, getPosLeftElts(), getPosUpElts(), getLetterWidth(), getPosDownElts());
        quitButton.alignCenter(width);
        //Apply
        lineEnd(MENU_NBR_ELEMENTS);
        // lineEnd followed by one lineDec puts the OK button one step up from the end position.
        lineDec(MENU_NBR_ELEMENTS);
        applyButton = new ButtonBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_ok), getPosLeftElts(), getPosUpElts(), getPosRightEltsFactor(400), getPosDownEltsFactor(200));
        applyButton.alignCenter(width);
    }

    /**
     * Tests the touch-down point against the left arrow, right arrow, main-menu button, OK button
     * and share button in that order, keeping only the first hit; with no hit the result stays
     * ACTION_NO_ACTION.
     */
    @Override
    public int eventCliked() {
        //0: no action, 1: apply
        setAction(ACTION_NO_ACTION);
        if(buttonAccelSensibilityLeftArrow.isCliked(getActionDown().x,getActionDown().y)){
            setAction(ACTION_ACCEL_SENSIBILITY_DEC);
        }else if(buttonAccelSensibilityRightArrow.isCliked(getActionDown().x,getActionDown().y)){
            setAction(ACTION_ACCEL_SENSIBILITY_INC);
        }else if(quitButton.isCliked(getActionDown().x,getActionDown().y)){
            setAction(ACTION_RETURN_HOME);
        }else if(applyButton.isCliked(getActionDown().x,getActionDown().y)){
            setAction(1);
        }else if(shareButton.isCliked(getActionDown().x,getActionDown().y)){
            setAction(ACTION_SHARE);
        }
        return getAction();
    }

    /**
     * One flag drives all four parts of the sensitivity row, so the label, both arrows and the
     * value appear or disappear together.
     */
    public void displayAccelSensibility(boolean display){
        buttonAccelSensibilityText.setDisplayedActivated(display);
        buttonAccelSensibilityLeftArrow.setDisplayedActivated(display);
        buttonAccelSensibilityValue.setDisplayedActivated(display);
        buttonAccelSensibilityRightArrow.setDisplayedActivated(display);
    }

    @Override
    public void draw(Canvas canvas){
        // The inherited draw runs first so the background lies beneath the elements painted after
        // it.
        super.draw(canvas);
        titleBitmap.draw(canvas);
        shareButton.draw(canvas);
        buttonAccelSensibilityText.draw(canvas);
        buttonAccelSensibilityLeftArrow.draw(canvas);
        buttonAccelSensibilityValue.draw(canvas);
        buttonAccelSensibilityRightArrow.draw(canvas);
        applyButton.draw(canvas);
        quitButton.draw(canvas);
    }

    @Override
    public void setAffiched(boolean affiched){
        super.setAffiched(affiched);
    }

    /**
     * Only the value text changes here; its slot width was fixed in the constructor by the " 00 "
     * advance, so the right arrow keeps its place.
     */
    public void setAccelSensibility(int accelSensibility) {
        buttonAccelSensibilityValue.setValue(accelSensibility,true,getLetterWidth());
    }
}
