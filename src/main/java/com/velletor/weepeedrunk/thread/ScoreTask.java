/*
 * Runs one score upload or score board download off the UI thread and hands the filled
 * ScoreParameterOut to an OnMyTaskDone callback. onPreExecute may show a cancelable progress
 * dialog, and doInBackground checks connectivity, calls ScoreServicesImpl.updateScore and sets the
 * error code and toast text on parameterOut. onProgressUpdate relabels the dialog, and
 * onPostExecute dismisses it and calls back. The dialogDisplay mode decides whether this task
 * shows any dialog, message box or toast.
 */
package com.velletor.weepeedrunk.thread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velletor.weepeedrunk.ihm.DialogBox;
import com.velletor.weepeedrunk.utils.AndroidUtils;
import com.velletor.weepeedrunk.webservice.ScoreServices;
import com.velletor.weepeedrunk.webservice.ScoreServicesImpl;
import com.velletor.weepeedrunk.webservice.WebServicesUtils;

public class ScoreTask extends AsyncTask<ScoreParameterIn, MyStatus, MyResult>
{
    
    private ProgressDialog dialog = null;
    private Activity act;
    private ScoreParameterIn parameterIn;
    private ScoreParameterOut parameterOut;
    private ScoreServices services;
    private OnMyTaskDone callback;
    /**
     * Holds DIALOG_DISPLAY or DIALOG_NOT_DISPLAY; any other value acts like DIALOG_NOT_DISPLAY,
     * since every check compares against DIALOG_DISPLAY.
     */
    private int dialogDisplay;
    public static final int DIALOG_DISPLAY = 0;
    public static final int DIALOG_NOT_DISPLAY = 1;
    
    
    /**
     * Interface de retour de la tache asynchrone
     *
     */
    public interface OnMyTaskDone
    {
        public void onMyTaskDone(ScoreParameterOut result);     
    }

    
    /**
     * Constructeur 
     */
    public ScoreTask(Activity _act, OnMyTaskDone _callback, int _dialogDisplay)
    {    
        super();        
        act = _act;
        callback = _callback;
        dialogDisplay = _dialogDisplay;
    }


    /** 
     * Après le calcul 
     */    
    @Override
    protected void onPostExecute(MyResult result)
    {
    	if (dialogDisplay == DIALOG_DISPLAY)
    	{
    		if (dialog != null)
    		{
    			dialog.dismiss();
    		}
    	}
        
        // doInBackground returns RESULT_OK on every path, so a network failure also reaches the
        // callback, told apart only by parameterOut's error code and toast text.
        switch (result)
        {
        case RESULT_ERROR:
        	if (dialogDisplay == DIALOG_DISPLAY)
        	{
        		DialogBox.showMessage(act, "Please enable network");
        	}
            break;
        case RESULT_FATAL_ERROR:
        	if (dialogDisplay == DIALOG_DISPLAY)
        	{
        		Toast.makeText(act, "Network error", Toast.LENGTH_LONG).show();
        	}
            break;
        case RESULT_OK:
        	if (callback != null) 	callback.onMyTaskDone(parameterOut);	       
            break;			
        }
    }    
    
    
    /**
     * Avant le calcul
     */
    @Override
    protected void onPreExecute()
    {
    	if (dialogDisplay == DIALOG_DISPLAY)
    	{
	        dialog = ProgressDialog.show(act, "Score", "Please wait", true, true, new DialogInterface.OnCancelListener() {
	            
				@Override
				public void onCancel(DialogInterface dialog) 
				{
					dialog.dismiss();
					// Cancelling the dialog also cancels the task, so AsyncTask calls onCancelled
					// instead of onPostExecute and the callback never runs.
					cancel(true);
				}
			}); 
    	}
    }    
    
    
    
    /**
     * Après l'annulation de la tâche
     */
    @Override
    protected void onCancelled()
    {
        Toast.makeText(act, "Cancel", Toast.LENGTH_SHORT).show();
    }    
    
    
    
    /**
     * Pendant le calcul
     */
    @Override
    protected void onProgressUpdate(MyStatus... values)
    {	
    	if (dialogDisplay == DIALOG_DISPLAY)
    	{
    		// Only the first status is read; each publishProgress call in doInBackground passes
    		// exactly one. dialog is non-null here because onPreExecute created it under the same
    		// display check.
    		switch (values[0])
    		{
		    	case COMPUTING:
		            dialog.setMessage("Working ...");
		            break;       
		        case FINISHED:
		            dialog.setMessage("Done !");
		            break;	
    		}
    	}

    }
    
    
    
    /**
     * Calcul
     */
    @Override
    protected MyResult doInBackground(ScoreParameterIn... params)
    {    
        // preparing
        publishProgress(MyStatus.COMPUTING);        
        parameterIn = params[0];        
        services = new ScoreServicesImpl();
        parameterOut = new ScoreParameterOut();
        
        // ask for score
        if (!AndroidUtils.isConnected(act))
        {
            parameterOut.setReturnError(WebServicesUtils.ERROR_NOT_CONNECTED);
        }
        else   
        {
            // The service fills parameterOut and returns its error code.
            parameterOut.setReturnError(services.updateScore(parameterIn, parameterOut));
            
            if (parameterIn.isScoreToSave()) parameterOut.setReturnToastDisplay("Score sent");
            else                             parameterOut.setReturnToastDisplay("Score board loaded");
                  
        }
        
        // Runs after both branches, so an error code replaces the success text chosen above: not
        // connected gives the enable-network text, and any code other than ERROR_NO_ERROR gives
        // the network error text.
        if (parameterOut.getReturnError() == WebServicesUtils.ERROR_NOT_CONNECTED)
        {
        	parameterOut.setReturnToastDisplay("Please enable network");            
        }
        else if (parameterOut.getReturnError() != WebServicesUtils.ERROR_NO_ERROR)
        {
        	parameterOut.setReturnToastDisplay("Network error");
        }

        publishProgress(MyStatus.FINISHED);

        return MyResult.RESULT_OK;
    }
       

}
