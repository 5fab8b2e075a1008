package com.velletor.weepeedrunk.rules.component;

import com.velletor.weepeedrunk.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Properties;

/**
 * Static helpers around java.util.Properties and the raw resource ids they are loaded from.
 */
public abstract class PropertiesFile
{	
	public static final int SCORE_DEFAULT = R.raw.score_default;
	public static final int LEVELS = R.raw.levels;
	public static final int GAME = R.raw.game;
	public static final int CHALLENGE_MODE = R.raw.challenge_mode;
	

	/**
	 * Load properties from an input stream into a properties object
	 */
	public static Properties load(InputStream propertiesInputStream){			
		// Read and I/O errors are swallowed, so callers get whatever keys were parsed before the
		// failure, possibly none; the stream is closed once it is read.
		Properties p = new Properties();
		// Create a new Properties object
		try{					
			// Load the file into the properties
			p.load(propertiesInputStream);	
			propertiesInputStream.close();
		}
		catch(FileNotFoundException e)
		{
		}
		catch(IOException e)
		{
		}		
		return p;
	}

	
	/**
	 * Save the contents of a Properties object
	 * to a properties stream
	 */
	public static void save(OutputStream ostream, Properties props, String comment)
	{
		// The stream is closed after the store succeeds; on an IOException it is left open and the
		// error is dropped.
		try
		{
			// Write the properties to a stream
			props.store(ostream, comment);
			ostream.flush();
			ostream.close();			
		}
		catch(IOException e)
		{
		}
	}

	/**
	 * Display a properties object
	 */
	public static void display(Properties props)
	{
		// Loop through the property names
		Iterator<?> it = props.keySet().iterator();
		while (it.hasNext())
		{
			// Get its value and output
			String propName = (String) it.next();
			// The cast assumes every key is a String, which holds for keys loaded or set through
			// getProperty/setProperty.
			String propVal = props.getProperty(propName);
			System.out.println(propName + "=" + propVal);
		}
	}
}
