package com.velletor.weepeedrunk.thread;

/**
 * Outcome of a background task; the tasks map it to dialog, toast or callback behaviour.
 */
public enum MyResult
{
    /**
     * Result OK
     */
    RESULT_OK,  
    /**
     * Result Error
     */
    RESULT_ERROR,   
    /**
     * Result Fatal Error
     */
    RESULT_FATAL_ERROR;
      
    
}
