package com.sap.sdm.app.install.updater;

import com.sap.sdm.util.Constants;
import com.sap.sdm.util.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Utility class for reading variables that have been written to shell scripts.
 */

final class VarReader {
	
	private static final Logger log = Logger.getLogger();
	
	/**
	 * Returns the trimmed rest of the first line containing varName,
	 * or null if no line contains it.
	 */
	 static String readVarInFile(final String varName, final File file) {
		try {
			// Errors are logged only, not rethrown; a caller sees null just as it would for a
			// missing entry.
			FileReader in = new FileReader(file);
			BufferedReader br = new BufferedReader(in);
			String s;
			while(null != (s = br.readLine())) {
				
				// Matching is a plain substring search, so the name can appear anywhere in the
				// line, comments included; the first matching line wins.
				int index = s.indexOf(varName);
				if(-1 != index) {
					
					//stop search if we found the content
					br.close();
					in.close();
					
					//return the content of the variable without any leading or trailing spaces
					return s.substring(index+varName.length()).trim();
				}
			}
			
			br.close();
			in.close(); 
		} catch (FileNotFoundException fnf) {
			log.error("File not found:" + file.getAbsolutePath()
				 + Constants.EOL
				 + fnf.getMessage());
		} catch (IOException ioe) {
			log.error("IOException reading:" + file.getAbsolutePath()
				 + Constants.EOL
				 + ioe.getMessage());
		}
		return null;
	}
	
	/**
	 * reads the first string that is placed between an occurrence of
	 * before and the following occurrence of after in FileReader in
	 * @param in the stream to be read from
	 * @param before a delimiter to find the beginning of the variable
	 * @param after a sequence of characters that the variable is followed by
	 * @return the content of the variable as String
	 */
	 private static String readVariable(final FileReader in, final String before,
			final String after) throws IOException {
		String result = null;
		String line = null;
		
		int before_index = 0;
		int after_index = 0;

		BufferedReader br = new BufferedReader(in);		
		while (null != (line = br.readLine())) {
			// After is searched from just past the before index, so the value ends at the first after
			// following the opening delimiter.
			if(-1 != (before_index = line.indexOf(before)) &&
			   -1 != (after_index = line.indexOf(after, before_index + 1)) &&
			   before_index + 1 < after_index) {				
				// The +1 assumes a one-character before delimiter, as with the quote delimiters
				// passed by Updater.
				result = line.substring(before_index + 1, after_index);
				break;
			} 			
		}		
		br.close();		
		return result;
	}
	
	/**
	 * reads the first string that is placed between an occurrence of
	 * before and the following occurrence of after in the file inFileName
	 * @param inFileName the name of the file to be read from
	 * @param before a delimiter to find the beginning of the variable
	 * @param after a sequence of characters that the variable is followed by
	 * @return the content of the variable as String
	 */
	 static String readVariable(final String inFileName, final String before, final String after) {
		String result = null;
		try {
			// Any error is logged and yields null, the same result as finding no match.
			FileReader in = new FileReader(inFileName);
			result = readVariable(in, before, after);
			in.close();
		} catch (FileNotFoundException fnf) {
			log.error("File not found:" + inFileName 
				 + Constants.EOL
				 + fnf.getMessage());
		} catch (IOException ioe) {
			log.error("IOException reading:" + inFileName
				 + Constants.EOL
				 + ioe.getMessage());
		}		
		return result;
	}
}
