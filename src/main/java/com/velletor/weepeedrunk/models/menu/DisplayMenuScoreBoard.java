/*
 * Builds a scoreboard screen. The constructor places a title, then one row per entry of
 * scoreValues holding a rank, a name and a value, then a resend-score button and a share/OK pair.
 * The number of rows is fixed here by scoreValues.length, and the two refreshDisplayMenuEnded
 * overloads later only rewrite the text, numbers and colours of those rows. eventCliked maps a
 * touch to an action code, and draw paints everything in creation order.
 */
package com.velletor.weepeedrunk.models.menu;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.velletor.weepeedrunk.R;
import com.velletor.weepeedrunk.models.menu.component.ButtonBitmap;
import com.velletor.weepeedrunk.models.menu.component.ButtonBitmapWithLabelImgLeft;
import com.velletor.weepeedrunk.models.menu.component.ButtonFont;
import com.velletor.weepeedrunk.models.menu.component.ButtonLabel;
import com.velletor.weepeedrunk.models.menu.component.ButtonValue;

public class DisplayMenuScoreBoard extends DisplayMenuPattern {

    /**
     * Passed as idWidth and measured with getWidth to advance the x position past the rank column;
     * the longer online string gives a wider rank column.
     */
    public static final String WIDTH_IDS_LOCAL = "2 ";
    public static final String WIDTH_IDS_ONLINE = "12          ";

    public static final int ACTION_SHARE = 3;
    public static final int ACTION_SEND_SCORE = 2;

    /**
     * Element counts for the online and local layouts, passed in as menuNbrElmentNeeded.
     */
    public static final int MENU_NBR_ELMENTS_ONLINE = 22;
    public static final int MENU_NBR_ELMENTS_LOCAL = 20;
    private static final int POSX_ELEMENTS = 0;
    private static final int POSY_ELEMENTS = 25;
    private static final int COLOR_TEXT = Color.WHITE;
    private static final int COLOR_NUMBER_TEXT = Color.RED;
    private static final int COLOR_NAME_TEXT = Color.YELLOW;


    private ButtonFont title;
    private ButtonValue[] scoreIds;
    private ButtonLabel[] scoreNames;
    private ButtonValue[] scoreValues;
    private ButtonBitmapWithLabelImgLeft buttonReSentScore;
    private ButtonBitmap buttonApply;
    private ButtonBitmap shareButton;

    /**
     * scoreValues must be non-null because its length sizes every row array. scoreNames may be
     * null, in which case every name shows "WEE"; when it is non-null it must be at least as long
     * as scoreValues, because it is indexed by the same i.
     */
    public DisplayMenuScoreBoard(Bitmap bitmap, int viewWidth, int viewHeight, Resources res, String[] scoreNames, int[] scoreValues, int menuNbrElmentNeeded, String idWidth){
        //Calculate the base position of the menu
        super(bitmap, POSX_ELEMENTS, POSY_ELEMENTS, menuNbrElmentNeeded, viewWidth, viewHeight);

        //Write title
        lineInc(menuNbrElmentNeeded);
        // Two increments before the title; the title text uses 1.5 times the letter width, e.g. 20
        // becomes 30.
        lineInc(menuNbrElmentNeeded);
        String text = "SCORES BOARD";
        title = new ButtonFont(text, getPosLeftEltsWithoutMargin(), getPosUpEltsWithoutMargin(), (int)(getLetterWidth()*1.5), getPosDownEltsWithoutMargin());
        title.alignCenter(viewWidth);

        scoreIds = new ButtonValue[scoreValues.length];
        this.scoreNames = new ButtonLabel[scoreValues.length];
        this.scoreValues = new ButtonValue[scoreValues.length];

        for(int i=0;i<scoreValues.length;i++){
            // linePosX is advanced after each column so that the name starts after the rank and
            // the value starts after the name. The name column is measured on ten M's, so values
            // line up whatever the real name lengths are.
            lineInc(menuNbrElmentNeeded);
            scoreIds[i] = new ButtonValue(i+1, getPosLeftElts(), getPosUpElts(), COLOR_TEXT, getMenuSizeElements());
            linePosX += scoreIds[i].getWidth(idWidth);
            if(scoreNames != null){
                this.scoreNames[i] = new ButtonLabel(scoreNames[i], getPosLeftElts(), getPosUpElts(), COLOR_NAME_TEXT, getMenuSizeElements());
            }else {
                this.scoreNames[i] = new ButtonLabel("WEE", getPosLeftElts(), getPosUpElts(), COLOR_NAME_TEXT, getMenuSizeElements());
            }
            linePosX += this.scoreNames[i].getWidth("MMMMMMMMMM");
            this.scoreValues[i] = new ButtonValue(scoreValues[i], getPosLeftElts(), getPosUpElts(), COLOR_NUMBER_TEXT, getMenuSizeElements());
        }

        // The reduced count gives the resend button a different position from the later
        // lineEnd(menuNbrElmentNeeded) used for the share/OK pair.
        lineEnd(menuNbrElmentNeeded-2);

        buttonReSentScore = new ButtonBitmapWithLabelImgLeft(BitmapFactory.decodeResource(res, R.drawable.icon_go),
                getPosLeftElts(), getPosUpElts(),
                getPosRightElts(), getPosDownElts(),
                " TRY SEND SCORE", COLOR_TEXT, getMenuSizeElements());
        buttonReSentScore.alignCenter(viewWidth);

        lineEnd(menuNbrElmentNeeded);

        lineDec(menuNbrElmentNeeded);

        // The OK button's width factor, 450, is twice the share icon's, 225, at the same height.
        shareButton = new ButtonBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_share),
                getPosLeftEltsWithoutMargin(), getPosUpEltsWithoutMargin(), getPosRightEltsFactorWithoutMargin(225), getPosDownEltsFactorWithoutMargin(225));

        buttonApply = new ButtonBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_ok),
                getPosLeftEltsWithoutMargin(), getPosUpEltsWithoutMargin(), getPosRightEltsFactorWithoutMargin(450), getPosDownEltsFactorWithoutMargin(225));
        // The second call takes no width and uses the position the first call gave shareButton, so
        // the two calls must stay in this order.
        shareButton.bothCenter(buttonApply, viewWidth);
        buttonApply.bothCenter(shareButton);
    }

    @Override
    public int eventCliked(){
        setAction(ACTION_NO_ACTION);

        // The OK button returns the literal 1. Checks run in order and the first hit wins; a miss
        // leaves ACTION_NO_ACTION.
        if(buttonApply.isCliked(getActionDown().x, getActionDown().y)){
            setAction(1);
        }
        else if(buttonReSentScore.isCliked(getActionDown().x, getActionDown().y)){
            setAction(ACTION_SEND_SCORE);
        }
        else if(shareButton.isCliked(getActionDown().x, getActionDown().y)){
            setAction(ACTION_SHARE);
        }

        return getAction();
    }

    @Override
    public void draw(Canvas canvas){
        super.draw(canvas);

        title.draw(canvas);

        // Every row array has the same length, fixed in the constructor, so one index covers all
        // three columns.
        for(int i=0;i<scoreValues.length;i++){
            scoreIds[i].draw(canvas);
            scoreNames[i].draw(canvas);
            scoreValues[i].draw(canvas);
        }

        buttonReSentScore.draw(canvas);
        buttonApply.draw(canvas);
        shareButton.draw(canvas);
    }

    /**
     * The title is always replaced by gameModeName. If either array is null or empty, the method
     * returns and the rows keep their old content. Otherwise each row gets default colours and
     * rank i+1; a missing or null name shows "WEE" and a missing value shows 0. For example, with
     * 12 rows and 3 scores, rows 4 to 12 show "WEE" and 0.
     */
    public void refreshDisplayMenuEnded(String[] scoreNames, int[] scoreValues, String gameModeName){
        title.setText(gameModeName, (int)(getLetterWidth()*1.5));

        if(scoreNames == null || scoreValues == null || scoreNames.length <= 0 || scoreValues.length <= 0){
            return;
        }

        for(int i=0;i<this.scoreValues.length;i++){
            scoreIds[i].setColor(COLOR_TEXT);
            this.scoreNames[i].setColor(COLOR_NAME_TEXT);
            this.scoreValues[i].setColor(COLOR_NUMBER_TEXT);

            scoreIds[i].setValue(i+1);
            if(i < scoreNames.length) {
                if (scoreNames[i] != null) {
                    this.scoreNames[i].setText(scoreNames[i]);
                } else {
                    this.scoreNames[i].setText("WEE");
                }
            }else{
                this.scoreNames[i].setText("WEE");
            }
            if(i < scoreValues.length) {
                this.scoreValues[i].setValue(scoreValues[i]);
            }else{
                this.scoreValues[i].setValue(0);
            }
        }
    }

    /**
     * scorePositions must be non-null because its length is read. Ranks come from it where present
     * and fall back to i+1.
     */
    public void refreshDisplayMenuEnded(String[] scoreNames, int[] scoreValues, int[] scorePositions, String gameModeName){
        title.setText(gameModeName, (int)(getLetterWidth()*1.5));

        if(scoreNames == null || scoreValues == null || scoreNames.length <= 0 || scoreValues.length <= 0){
            return;
        }
        // Row indexes below 9 are cyan: i = 8 is cyan, i = 9 is white.
        int bestScorePlace = 9;
        for(int i=0;i<this.scoreValues.length;i++){
            if(i < bestScorePlace){
                scoreIds[i].setColor(Color.CYAN);
                this.scoreNames[i].setColor(Color.CYAN);
                this.scoreValues[i].setColor(Color.CYAN);
            }else {
                scoreIds[i].setColor(COLOR_TEXT);
                this.scoreNames[i].setColor(COLOR_TEXT);
                this.scoreValues[i].setColor(COLOR_TEXT);
            }

            if(i < scorePositions.length){
                scoreIds[i].setValue(scorePositions[i]);
            }else {
                scoreIds[i].setValue(i+1);
            }
            if(i < scoreNames.length) {
                if (scoreNames[i] != null) {
                    this.scoreNames[i].setText(scoreNames[i]);
                } else {
                    this.scoreNames[i].setText("WEE");
                }
            }else{
                this.scoreNames[i].setText("WEE");
            }
            if(i < scoreValues.length) {
                this.scoreValues[i].setValue(scoreValues[i]);
            }else{
                this.scoreValues[i].setValue(0);
            }
        }
        // Index 11, the twelfth row, is given a green rank with the name and value colours. This
        // needs at least 12 rows, and it runs only when the early return was not taken.
        scoreIds[11].setColor(Color.GREEN);
        this.scoreNames[11].setColor(COLOR_NAME_TEXT);
        this.scoreValues[11].setColor(COLOR_NUMBER_TEXT);
    }

    /**
     * Exposes the resend button so callers can reach it directly.
     */
    public ButtonBitmapWithLabelImgLeft getButtonReSentScore() {
        return buttonReSentScore;
    }
}
