package com.sap.sdm.ant.impl;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * project information of a built development component archive, appended to the link files
 * component2archive.lst and archive2archive.lst in the info directory (the component side of
 * com.sap.sdm.ant.ProjectInfo). An instance made without arguments writes nothing.
 */
class ProjectInfo {

	/**
	 * Every appended line ends with the platform's line separator.
	 */
	private static String EOL = System.getProperty("line.separator");

	private ComponentImpl component = null;
	private String project = null;
	private String codeline = null;
	private String configuration = null;
	/**
	 * Empty rather than null, so a missing release leaves an empty field instead of the text null.
	 */
	private String dcrelease = "";
	private String sduName = null;
	private File component2archivelinkfile = null;
	private File archive2archivelinkfile = null;

	/**
	 * make an inactive instance
	 */
	ProjectInfo() {
	}

	/**
	 * @exception NullPointerException
	 *                thrown if component, infodir or sduName is null.
	 */
	ProjectInfo(ComponentImpl component, String project, String codeline, String configuration, String infodir,
			String dcrelease, String sduName) {
		// project, codeline and configuration may be null; string concatenation then writes them
		// as the text null.
		if (null == component || null == infodir || null == sduName) {
			throw new NullPointerException("Internal Error: Wrong arguments for constructor of "
					+ this.getClass().getName() + "(component or infodir or sduName are null)");
		}
		this.component = component;
		this.project = project;
		this.codeline = codeline;
		this.configuration = configuration;
		this.sduName = sduName;
		if (dcrelease != null) {
			this.dcrelease = dcrelease;
		}
		this.component2archivelinkfile = new File(infodir, "component2archive.lst");
		this.archive2archivelinkfile = new File(infodir, "archive2archive.lst");
	}

	/**
	 * appends the line "project codeline configuration name vendor counter dcrelease sdu DC".
	 */
	void writeComponentToArchiveLinkFile() {
		// Null only in the inactive instance, which therefore appends nothing.
		if (null != this.component2archivelinkfile) {
			append(this.component2archivelinkfile, this.project + " " + this.codeline + " " + this.configuration + " "
					+ this.component.getName() + " " + this.component.getVendor() + " "
					+ extractCRVersionFromCounter(this.component.getCounter()) + " " + this.dcrelease + " "
					+ this.sduName + " DC");
		}
	}

	/**
	 * appends the line "project codeline configuration sdu archive SDA" for an archive name (its
	 * path removed) that has an extension.
	 */
	void writeArchiveToArchiveLinkFile(String archiveName) {
		if ((null != this.archive2archivelinkfile) && (null != archiveName)) {
			// Cuts the path at either separator, so a/b\c.sda gives c.sda; with no separator the
			// maximum is -1 and the whole name stays.
			String pureArchiveName = archiveName.substring(
					Math.max(archiveName.lastIndexOf('/'), archiveName.lastIndexOf('\\')) + 1);
			int dotIndex = pureArchiveName.lastIndexOf('.');
			// The dot must be neither first nor last: x.sda is written, but .sda, x. and x are
			// not.
			if ((dotIndex > 0) && (dotIndex < (pureArchiveName.length() - 1))) {
				append(this.archive2archivelinkfile, this.project + " " + this.codeline + " " + this.configuration
						+ " " + this.sduName + " " + pureArchiveName + " SDA");
			}
		}
	}

	/**
	 * a failed write is not reported, as in com.sap.sdm.ant.ProjectInfo.
	 */
	private static void append(File file, String line) {
		FileWriter fileWriter = null;
		try {
			// The second argument true appends, so lines already in the file are kept.
			fileWriter = new FileWriter(file.getAbsolutePath(), true);
			fileWriter.write(line + EOL);
		} catch (IOException ioe) {
			// nothing more to do
		} finally {
			if (null != fileWriter) {
				try {
					fileWriter.close();
				} catch (IOException fileWriterEx) {
					// nothing more to do
				}
			}
		}
	}

	/*
	 * cuts the last two levels off a counter with at least three levels.
	 */
	private static String extractCRVersionFromCounter(String counter) {
		// Null and counters without a dot are returned unchanged.
		if (null == counter || counter.lastIndexOf('.') == -1) {
			return counter;
		}
		String result = counter.substring(0, counter.lastIndexOf('.'));
		// A counter with exactly two levels is also returned whole.
		if (result.lastIndexOf('.') == -1) {
			return counter;
		}
		return result.substring(0, result.lastIndexOf('.'));
	}
}
