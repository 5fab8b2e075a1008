package com.velletor.weepeedrunk.rules.component;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Serializes objects into the application's private files, one file per name.
 */
public abstract class InternalStorage
{
	/**
	 * Write errors are dropped, as in PropertiesFile; the previous file may then stay.
	 */
	public static void save(Context context, String name, Object object)
	{
		// MODE_PRIVATE replaces any file of the same name rather than appending to it.
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE)))
		{
			out.writeObject(object);
		}
		catch (IOException e)
		{
		}
	}

	/**
	 * Returns null when there is no file of that name or it cannot be read back.
	 */
	public static Object load(Context context, String name)
	{
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(name)))
		{
			// Comes back as Object, so a wrong cast fails at the caller and not in the catch
			// below.
			return in.readObject();
		}
		catch (IOException | ClassNotFoundException e)
		{
			return null;
		}
	}
}
