/*
 * Draws a button strip along one screen edge and turns touches on it into action codes. The
 * strip's thickness is a percentage of the screen dimension across it. Its length is split into
 * equal slots, and each ButtonBanner sits at a slot index. Several buttons share a slot and are
 * shown or hidden by the gameplay mode or the sound state. eventCliked reads the touch-down point
 * kept by DisplayPattern, and the getPatternDisplayDest methods give the screen area left free for
 * the main display.
 */
package com.velletor.weepeedrunk.models;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.velletor.weepeedrunk.R;
import com.velletor.weepeedrunk.models.menu.component.ButtonBanner;
import com.velletor.weepeedrunk.rules.MainGame;

public class DisplayBanner extends DisplayPattern {

    /**
     * Which screen edge the banner hugs; LEFT and RIGHT give a vertical strip, UP and DOWN a
     * horizontal one.
     */
    public static final int POSITION_LEFT = 0;
    public static final int POSITION_RIGHT = 1;
    public static final int POSITION_UP = 2;
    public static final int POSITION_DOWN = 3;

    /**
     * Codes returned by eventCliked.
     */
    public static final int ACTION_NO_ACTION = 0;
    public static final int ACTION_MENU_CONF = 2;
    public static final int ACTION_MENU_SOUND_ON = 3;
    public static final int ACTION_MENU_SOUND_OFF = 4;
    public static final int ACTION_PEE_LEFT = 5;
    public static final int ACTION_PEE_RIGHT = 6;
    public static final int ACTION_PEE_SLIDE = 7;

    /**
     * bannerSize is the strip thickness in pixels and bannerSizeElements the length of one slot;
     * both are recomputed by initBannerPosition.
     */
    private int bannerPosition;
    private int bannerNbrElements;
    private int bannerSizePerCent;
    private int bannerSize;
    private int bannerSizeElements;

    private ButtonBanner configureButtonBanner;
    private ButtonBanner soundButtonBanner;
    private ButtonBanner muteButtonBanner;

    private ButtonBanner leftButtonBanner;
    private ButtonBanner rightButtonBanner;

    private ButtonBanner slideLeftButtonBanner;
    private ButtonBanner slideRightButtonBanner;
    private ButtonBanner slideLeftButtonBannerBis;
    private ButtonBanner slideRightButtonBannerBis;

    private int action;

    /**
     * The fields must be set before initBannerPosition runs, because it reads all three to size
     * and place the strip.
     */
    public DisplayBanner (Bitmap bitmap, int bannerSizePerCent, int bannerPosition, int bannerNbrElements, int screenWidth, int screenHeight, Resources resources) {

        super(bitmap, DISPLAY_NOT_ANIMATED);

        this.bannerPosition = bannerPosition;
        this.bannerNbrElements = bannerNbrElements;
        this.bannerSizePerCent = bannerSizePerCent;

        initBannerPosition (screenWidth, screenHeight);

        // Slot indices used are traced step by step below: left arrow 0, slide-left 2,
        // sound/mute/slide-left-bis 3, configure/slide-right-bis 4, slide-right 5, right arrow 7.
        int bannerElemPosition = 0;

        // Only the two arrows, the sound button and the configure button get true as the last
        // argument.
        leftButtonBanner = new ButtonBanner(
                BitmapFactory.decodeResource(resources, R.drawable.arrow_left),
                this,
                bannerElemPosition,
                true);
        // Two increments leave slot 1 empty between the left arrow and the slide-left button.
        bannerElemPosition++;
        bannerElemPosition++;

        slideLeftButtonBanner = new ButtonBanner(
                BitmapFactory.decodeResource(resources, R.drawable.slide_left1),
                this,
                bannerElemPosition,
                false);
        bannerElemPosition++;

        // Sound, mute and slide-left-bis all take slot 3; which one shows depends on the sound
        // state and the gameplay mode.
        soundButtonBanner = new ButtonBanner(
                BitmapFactory.decodeResource(resources, R.drawable.icon_sound),
                this,
                bannerElemPosition,
                true);
        muteButtonBanner = new ButtonBanner(
                BitmapFactory.decodeResource(resources, R.drawable.icon_mute),
                this,
                bannerElemPosition,
                false);
        slideLeftButtonBannerBis = new ButtonBanner(
                BitmapFactory.decodeResource(resources, R.drawable.slide_left2),
                this,
                bannerElemPosition,
                false);
        bannerElemPosition++;

        configureButtonBanner = new ButtonBanner(
                BitmapFactory.decodeResource(resources, R.drawable.icon_configure),
                this,
                bannerElemPosition,
                true);
        slideRightButtonBannerBis = new ButtonBanner(
                BitmapFactory.decodeResource(resources, R.drawable.slide_right1),
                this,
                bannerElemPosition,
                false);
        bannerElemPosition++;

        slideRightButtonBanner = new ButtonBanner(
                BitmapFactory.decodeResource(resources, R.drawable.slide_right2),
                this,
                bannerElemPosition,
                false);
        // Two increments skip slot 6, placing the right arrow in slot 7.
        bannerElemPosition++;
        bannerElemPosition++;

        rightButtonBanner = new ButtonBanner(
                BitmapFactory.decodeResource(resources, R.drawable.arrow_right),
                this,
                bannerElemPosition,
                true);

    }

    /**
     * On a DOWN banner at 10% on a 1080x1920 screen with 8 elements: bannerSize = 10*1920/100 =
     * 192 and slot = 1080/8 = 135. The strip rect is then 0,1727,1079,1919. A bannerNbrElements of
     * 0 would throw ArithmeticException.
     */
    private void initBannerPosition (int screenWidth, int screenHeight) {

        if ((bannerPosition == POSITION_LEFT) || (bannerPosition == POSITION_RIGHT)) {
            bannerSize = (bannerSizePerCent * screenWidth) / 100;
            bannerSizeElements = screenHeight / bannerNbrElements;
        } else {
            bannerSize = (bannerSizePerCent * screenHeight) / 100;
            bannerSizeElements = screenWidth / bannerNbrElements;
        }

        // Passes the new strip rect to the base class, so getDstRect in the element getters
        // reflects it.
        refreshDrawDst(getBannerPosRect(screenWidth, screenHeight));

    }

    /**
     * Recomputes the strip for a new screen size and then re-places every button; the buttons must
     * be updated after initBannerPosition so they read the new geometry.
     */
    public void refreshPosition (int screenWidth, int screenHeight){
        initBannerPosition (screenWidth, screenHeight);

        rightButtonBanner.update (this);
        slideRightButtonBanner.update (this);
        soundButtonBanner.update (this);
        muteButtonBanner.update (this);
        slideRightButtonBannerBis.update (this);
        configureButtonBanner.update (this);
        slideLeftButtonBannerBis.update (this);
        slideLeftButtonBanner.update (this);
        leftButtonBanner.update (this);
    }

    /**
     * The new percentage is stored before initBannerPosition because that method reads it to
     * compute bannerSize.
     */
    public void modifySize (int screenWidth, int screenHeight, int bannerSizePerCent) {

        this.bannerSizePerCent = bannerSizePerCent;

        initBannerPosition (screenWidth, screenHeight);

        rightButtonBanner.update (this);
        slideRightButtonBanner.update (this);
        soundButtonBanner.update (this);
        muteButtonBanner.update (this);
        slideRightButtonBannerBis.update (this);
        configureButtonBanner.update (this);
        slideLeftButtonBannerBis.update (this);
        slideLeftButtonBanner.update (this);
        leftButtonBanner.update (this);
    }

    /**
     * Tests are run in sequence and a later match overwrites an earlier one, so the last matching
     * button decides the code. The mute icon is not tested itself; it shares the sound button's
     * slot, and the sound button's displayed state chooses between SOUND_OFF and SOUND_ON.
     */
    public int eventCliked () {
        action = ACTION_NO_ACTION;

        if (soundButtonBanner.isCliked(getActionDown ().x, getActionDown ().y)) {
            if (soundButtonBanner.isDisplayed()) {
                action = ACTION_MENU_SOUND_OFF;
            } else {
                action = ACTION_MENU_SOUND_ON;
            }
        }

        if (configureButtonBanner.isCliked(getActionDown ().x, getActionDown ().y)){
            action = ACTION_MENU_CONF;
        }

        if (leftButtonBanner.isCliked(getActionDown ().x, getActionDown ().y)){
            action = ACTION_PEE_LEFT;
        }

        if (rightButtonBanner.isCliked(getActionDown ().x, getActionDown ().y)){
            action = ACTION_PEE_RIGHT;
        }

        // All four slide pieces report the same ACTION_PEE_SLIDE code.
        if (slideLeftButtonBanner.isCliked(getActionDown ().x, getActionDown ().y) ||
                slideLeftButtonBannerBis.isCliked(getActionDown ().x, getActionDown ().y) ||
                slideRightButtonBanner.isCliked(getActionDown ().x, getActionDown ().y) ||
                slideRightButtonBannerBis.isCliked(getActionDown ().x, getActionDown ().y)) {
            action = ACTION_PEE_SLIDE;
        }

        return action;
    }

    public void update(int gamePhase, boolean phaseMoveOK, boolean phaseFightMoveOK) {

    }

    @Override
    protected void updatePrepareDrawSrc() {

    }


    /**
     * Matches the gameplay name case-insensitively against the names in MainGame. An unmatched
     * name changes nothing. Arrow mode shows the arrows and keeps sound and configure in slots 3
     * and 4. Slide and sensor modes move sound and configure into slots 0 and 7, the arrow slots,
     * while the arrows are hidden.
     */
    public void refreshLeftRightButtons (String gameplay) {

        if (gameplay.equalsIgnoreCase(MainGame.GAMEPLAY_NAME[MainGame.GAMEPLAY_ARROWS])) {
            rightButtonBanner.setDisplayedActivated(true);
            leftButtonBanner.setDisplayedActivated(true);
            slideRightButtonBanner.setDisplayedActivated(false);
            slideLeftButtonBanner.setDisplayedActivated(false);
            slideRightButtonBannerBis.setDisplayedActivated(false);
            slideLeftButtonBannerBis.setDisplayedActivated(false);
            soundButtonBanner.setElementNbr(3, this);
            muteButtonBanner.setElementNbr(3, this);
            configureButtonBanner.setElementNbr(4, this);
        }

        else if (gameplay.equalsIgnoreCase(MainGame.GAMEPLAY_NAME[MainGame.GAMEPLAY_SLIDE])) {
            rightButtonBanner.setDisplayedActivated(false);
            leftButtonBanner.setDisplayedActivated(false);
            slideRightButtonBanner.setDisplayedActivated(true);
            slideLeftButtonBanner.setDisplayedActivated(true);
            slideRightButtonBannerBis.setDisplayedActivated(true);
            slideLeftButtonBannerBis.setDisplayedActivated(true);
            soundButtonBanner.setElementNbr(0, this);
            muteButtonBanner.setElementNbr(0, this);
            configureButtonBanner.setElementNbr(7, this);

        }
        else if (gameplay.equalsIgnoreCase(MainGame.GAMEPLAY_NAME[MainGame.GAMEPLAY_SENSOR])) {
            rightButtonBanner.setDisplayedActivated(false);
            leftButtonBanner.setDisplayedActivated(false);
            slideRightButtonBanner.setDisplayedActivated(false);
            slideLeftButtonBanner.setDisplayedActivated(false);
            slideRightButtonBannerBis.setDisplayedActivated(false);
            slideLeftButtonBannerBis.setDisplayedActivated(false);
            soundButtonBanner.setElementNbr(0, this);
            muteButtonBanner.setElementNbr(0, this);
            configureButtonBanner.setElementNbr(7, this);

        }
    }


    protected void updateIsMoved(int mainDisplayDstLeft, int mainDisplayDstTop,
            int mainDisplayDstRight, int mainDisplayDstBottom) {

        // This displayMainBanner is not moved

    }

    protected void updateIsZoomed(int mainDisplayDstLeft, int mainDisplayDstTop,
            int mainDisplayDstRight, int mainDisplayDstBottom) {
        // This displayMainBanner is not zoomed

    }

    /**
     * The banner bitmap is drawn first, so the buttons paint over it; buttons sharing a slot are
     * drawn in this order, so later ones land on top.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Draw the banner's buttons
        leftButtonBanner.draw (canvas);
        slideLeftButtonBanner.draw (canvas);
        slideLeftButtonBannerBis.draw (canvas);

        soundButtonBanner.draw(canvas);
        muteButtonBanner.draw(canvas);

        configureButtonBanner.draw(canvas);

        slideRightButtonBannerBis.draw (canvas);
        slideRightButtonBanner.draw (canvas);
        rightButtonBanner.draw (canvas);
    }
    
    /**
     * On a horizontal banner with 135-pixel slots and the strip at left 0, element 3 starts at
     * 405; on a vertical banner every element spans the strip's full width.
     */
    public int getElementPosLeft (int elementNbr) {
        if ((bannerPosition == POSITION_LEFT) || (bannerPosition == POSITION_RIGHT)) {
            return getDstRect().left;
        } else {
            return getDstRect().left + (bannerSizeElements * elementNbr);
        }
    }

    /**
     * The -1 makes the right edge inclusive: element 3 ends at 0 + 135 - 1 + 405 = 539, one pixel
     * before element 4 starts.
     */
    public int getElementPosRight (int elementNbr) {
        if ((bannerPosition == POSITION_LEFT) || (bannerPosition == POSITION_RIGHT)) {
            return getDstRect().right;
        } else {
            return (getDstRect().left + bannerSizeElements -1 + (bannerSizeElements * elementNbr));
        }
    }

    /**
     * Vertical counterpart of getElementPosLeft: slots stack downward from the strip top.
     */
    public int getElementPosUp (int elementNbr) {
        if ((bannerPosition == POSITION_LEFT) || (bannerPosition == POSITION_RIGHT)) {
            return getDstRect().top + (bannerSizeElements * elementNbr);
        } else {
            return getDstRect().top;
        }
    }

    /**
     * Inclusive bottom edge of a slot, computed like getElementPosRight.
     */
    public int getElementPosDown (int elementNbr) {
        if ((bannerPosition == POSITION_LEFT) || (bannerPosition == POSITION_RIGHT)) {
            return (getDstRect().top + bannerSizeElements -1 + (bannerSizeElements * elementNbr));
        } else {
            return getDstRect().bottom;
        }
    }

    /**
     * Outer rect of the strip in screen pixels, built from the four edge helpers below.
     */
    public Rect getBannerPosRect (int screenWidth, int screenHeight) {
        return new Rect (getBannerPosLeft (screenWidth), getBannerPosUp (screenHeight),
                getBannerPosRight (screenWidth), getBannerPosDown (screenHeight));
    }

    private int getBannerPosLeft (int screenWidth) {
        if ((bannerPosition == POSITION_LEFT) || (bannerPosition == POSITION_UP) || (bannerPosition == POSITION_DOWN)) {
            return 0;
        } else {
            // A RIGHT banner 108 pixels thick on a 1080-wide screen starts at x = 971.
            return screenWidth - bannerSize - 1;
        }
    }

    private int getBannerPosUp (int screenHeight) {
        if ((bannerPosition == POSITION_LEFT) || (bannerPosition == POSITION_UP) || (bannerPosition == POSITION_RIGHT)) {
            return 0;
        } else {
            // A DOWN banner 192 pixels thick on a 1920-high screen starts at y = 1727.
            return screenHeight - bannerSize - 1;
        }
    }

    private int getBannerPosRight (int screenWidth){
        if ((bannerPosition == POSITION_UP) || (bannerPosition == POSITION_RIGHT) || (bannerPosition == POSITION_DOWN)) {
            return screenWidth - 1;
        } else {
            // For a LEFT banner the strip's right edge is bannerSize + 1.
            return bannerSize + 1;
        }
    }

    private int getBannerPosDown (int screenHeight) {
        if ((bannerPosition == POSITION_LEFT) || (bannerPosition == POSITION_RIGHT) || (bannerPosition == POSITION_DOWN)) {
            return screenHeight -1;
        } else {
            // For an UP banner the strip's bottom edge is bannerSize + 1.
            return bannerSize + 1;
        }
    }

    /**
     * These four getters give the screen area outside the strip; for a LEFT banner 108 thick, the
     * area starts at x = 108.
     */
    public int getPatternDisplayDestLeft () {
        if ((bannerPosition == POSITION_UP) || (bannerPosition == POSITION_DOWN) || (bannerPosition == POSITION_RIGHT)) {
            return 0;
        } else {
            return bannerSize;
        }
    }

    public int getPatternDisplayDestTop () {
        if ((bannerPosition == POSITION_LEFT) || (bannerPosition == POSITION_RIGHT) || (bannerPosition == POSITION_DOWN)) {
            return 0;
        } else {
            return bannerSize;
        }
    }

    /**
     * For a RIGHT banner 108 thick on a 1080-wide screen, the area ends at 1079 - 108 = 971.
     */
    public int getPatternDisplayDestRight (int screenWidth) {
        if ((bannerPosition == POSITION_UP) || (bannerPosition == POSITION_DOWN) || (bannerPosition == POSITION_LEFT)) {
            return screenWidth -1 ;
        } else {
            return screenWidth -1 - bannerSize;
        }
    }

    /**
     * For a DOWN banner 192 thick on a 1920-high screen, the area ends at 1919 - 192 = 1727.
     */
    public int getPatternDisplayDestButtom (int screenHeight) {
        if ((bannerPosition == POSITION_LEFT) || (bannerPosition == POSITION_RIGHT) || (bannerPosition == POSITION_UP)) {
            return screenHeight -1;
        } else {
            return screenHeight -1 - bannerSize;
        }
    }

    /**
     * Only stores the value; the strip and buttons keep their old geometry until refreshPosition
     * or modifySize is called.
     */
    public void setBannerPosition (int bannerPosition) {
        this.bannerPosition = bannerPosition;
    }

    public int getBannerPosition () {
        return bannerPosition;
    }


    public ButtonBanner getSlideLeftButtonBanner () {
        return slideLeftButtonBanner;
    }
    public ButtonBanner getSlideRightButtonBanner () {
        return slideRightButtonBanner;
    }

    /**
     * Shows the sound icon and hides the mute icon, so the next click on that slot makes
     * eventCliked return ACTION_MENU_SOUND_OFF.
     */
    public void actionMenuSoundOn () {
        soundButtonBanner.setDisplayed(true);
        muteButtonBanner.setDisplayed(false);
    }

    /**
     * The reverse of actionMenuSoundOn: shows mute and hides sound, so the next click yields
     * ACTION_MENU_SOUND_ON.
     */
    public void actionMenuSoundOff () {
        soundButtonBanner.setDisplayed(false);
        muteButtonBanner.setDisplayed(true);
    }
}
