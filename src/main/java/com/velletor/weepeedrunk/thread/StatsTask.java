/*
 * Sends one statistics report off the UI thread and, on success, delivers the filled
 * StatsParameterOut to an OnMyTaskDone callback. onPreExecute may show a cancelable progress
 * dialog. doInBackground checks connectivity, calls StatsServicesImpl.updateStats and, on success,
 * downloads the image named by linkImg. It then maps the error code to a MyResult, which
 * onPostExecute turns into a callback, a message box or a toast.
 */
package com.velletor.weepeedrunk.thread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velletor.weepeedrunk.ihm.DialogBox;
import com.velletor.weepeedrunk.utils.AndroidUtils;
import com.velletor.weepeedrunk.webservice.StatsServices;
import com.velletor.weepeedrunk.webservice.StatsServicesImpl;
import com.velletor.weepeedrunk.webservice.WebServicesUtils;

public class StatsTask extends AsyncTask<StatsParameterIn, MyStatus, MyResult>
{
    
    private ProgressDialog dialog = null;
    private Activity act;
    private StatsParameterIn parameterIn;
    private StatsParameterOut parameterOut;
    private StatsServices services;
    private OnMyTaskDone callback;
    /**
     * Any value other than DIALOG_DISPLAY hides the progress dialog and also the error message box
     * and toast, so a task in that mode fails with no sign to the user.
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
        public void onMyTaskDone(StatsParameterOut result);     
    }

    
    /**
     * Constructeur 
     */
    public StatsTask(Activity _act, OnMyTaskDone _callback, int _dialogDisplay)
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
        
        // Only RESULT_OK calls back, so the callback never sees a failed report.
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
	        dialog = ProgressDialog.show(act, "Send stats", "Please wait", true, true, new DialogInterface.OnCancelListener() {
	            
				@Override
				public void onCancel(DialogInterface dialog) 
				{
					dialog.dismiss();
					// Cancelling the dialog cancels the task; onCancelled then runs instead of
					// onPostExecute, so no callback follows.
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
    		// Reads only the first status; dialog exists here because onPreExecute created it
    		// under the same display check.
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
    protected MyResult doInBackground(StatsParameterIn... params)
    {    
        // preparing
        publishProgress(MyStatus.COMPUTING);        
        parameterIn = params[0];        
        services = new StatsServicesImpl();
        parameterOut = new StatsParameterOut();
        
        // send
        if (!AndroidUtils.isConnected(act))
        {
            parameterOut.setReturnError(WebServicesUtils.ERROR_NOT_CONNECTED);
        }
        else   
        {
            parameterOut.setReturnError(services.updateStats(parameterIn, parameterOut));
            
            // The download uses the linkImg string that updateStats just put into parameterOut, so
            // it must come after that call; on any error image stays null.
            if (parameterOut.getReturnError() == WebServicesUtils.ERROR_NO_ERROR)
            {
            	// The image fetch also runs on this background thread, so the progress dialog
            	// stays open until it returns.
            	parameterOut.setImage(WebServicesUtils.getImageFromServer(act, parameterOut.getLinkImg()));          
            }         
        }
        
        publishProgress(MyStatus.FINISHED);

        // No connection gives RESULT_ERROR with its enable-network prompt, and any other error
        // code RESULT_FATAL_ERROR.
        return (parameterOut.getReturnError() == WebServicesUtils.ERROR_NO_ERROR) ? MyResult.RESULT_OK :
        	   (parameterOut.getReturnError() == WebServicesUtils.ERROR_NOT_CONNECTED) ? MyResult.RESULT_ERROR : MyResult.RESULT_FATAL_ERROR;
    }
       

}
