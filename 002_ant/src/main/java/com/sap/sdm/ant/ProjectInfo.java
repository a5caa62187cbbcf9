package com.sap.sdm.ant;

import com.sap.sl.util.jarsl.api.ConstantsIF;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

/**
 * class to hold the project informationen for the archive output file.<br>
 * this is important for driving building the correct archive dependencies.<br>
 * 
 */
class ProjectInfo implements ConstantsIF {

	/**
	 * states if this is active or not.
	 */
	private boolean activ = true;
	private String infodir = null;
	private Component component = null;
	private SoftwareComponent softwareComponent = null;
	private String sduName = null;
	private String project = null;
	private String codeline = null;
	private String configuration = null;
	private String dcrelease = "";

	private File component2archivelinkfile = null;
	private File archive2archivelinkfile = null;
	private File sc2dclinkfile = null;

	private static String EOL = System.getProperty("line.separator");

	/**
	 * make a inactive instance
	 */
	ProjectInfo() {
		// The inactive instance never sets its link files, so every write method does nothing.
		this.activ = false;
	}

	/**
	 * constructor for the project information
	 * 
	 * @param component
	 *            the component the file belongs to
	 * @param project
	 *            the pmi project
	 * @param codeline
	 *            the pmi codeline
	 * @param configuration
	 *            the configuration
	 * @param infodir
	 *            absolute path to the directory for info files
	 * @param dcrelease
	 *            the dcrelease name
	 * @param sduName
	 *            name of SDU
	 * @exception NullPointerException
	 *                thrown if component, infodir or sduName is null.
	 */
	ProjectInfo(Component component, String project, String codeline, String configuration, String infodir,
			String dcrelease, String sduName) {
		// Only component, infodir and sduName are required; project, codeline and configuration
		// may be null and are then written as "null".
		if (null == component || null == infodir || null == sduName) {
			throw new NullPointerException("Internal Error: Wrong arguments for constructor of "
					+ this.getClass().getName() + "(component or infodir or sduName are null)");
		}
		this.component = component;
		this.project = project;
		this.codeline = codeline;
		this.configuration = configuration;
		this.infodir = infodir;
		this.sduName = sduName;

		// A null dcrelease keeps the empty default, so the DC line still has all its columns.
		if (dcrelease != null) {
			this.dcrelease = dcrelease;
		}

		this.initFiles();
	}

	/**
	 * constructor for the project information
	 * 
	 * @param softwareComponent
	 *            the softwareComponent the file belongs to
	 * @param project
	 *            the pmi project
	 * @param codeline
	 *            the pmi codeline
	 * @param configuration
	 *            the configuration
	 * @param infodir
	 *            absolute path to the directory for info files
	 * @param sduName
	 *            name of SDU
	 * @exception NullPointerException
	 *                thrown if softwareComponent, infodir or sduName is null.
	 */
	ProjectInfo(SoftwareComponent softwareComponent, String project, String codeline, String configuration,
			String infodir, String sduName) {
		if (null == softwareComponent || null == infodir || null == sduName) {
			throw new NullPointerException("Internal Error: Wrong arguments for constructor of "
					+ this.getClass().getName() + "(softwareComponent or infodir or sduName are null)");
		}

		this.softwareComponent = softwareComponent;
		this.project = project;
		this.codeline = codeline;
		this.configuration = configuration;
		this.infodir = infodir;
		this.sduName = sduName;

		this.initFiles();
	}

	/**
	 * All three link files live directly in infodir and are appended to, never truncated, so
	 * entries from earlier runs are kept.
	 */
	private void initFiles() {
		if (this.activ) {
			this.component2archivelinkfile = new File(this.infodir, "component2archive.lst");
			this.archive2archivelinkfile = new File(this.infodir, "archive2archive.lst");
			this.sc2dclinkfile = new File(this.infodir, "sc2dc.lst");
		}
	}

	/**
	 * write component to archive link file.
	 * 
	 */
	public void writeComponentToArchiveLinkFile() {
		// A component takes precedence when both are set, although each constructor sets only one
		// of them.
		if (this.activ) {
			if (null != this.component) {
				writeDCToSDALinkFile();
			} else if (null != this.softwareComponent) {
				writeSCToSCALinkFile();
			}
		}
	}

	/**
	 * write archive to archive link file.
	 * 
	 * @param archiveName
	 *            the name of the archive file (the path is removed).
	 */
	public void writeArchiveToArchiveLinkFile(String archiveName) {
		if (this.activ) {
			// remove the path from the given archiveName
			String pureArchiveName = archiveName;
			// The forward slash is tried first; a backslash is looked for only when the name has
			// no forward slash at all, so "a\b/c.sda" gives "c.sda".
			int lastindexOfDirSep = -1;
			if ((-1 != (lastindexOfDirSep = pureArchiveName.lastIndexOf("/")))
					|| (-1 != (lastindexOfDirSep = pureArchiveName.lastIndexOf("\\")))) {
				pureArchiveName = pureArchiveName
						.substring(lastindexOfDirSep + 1, pureArchiveName.length());
			}

			if (null != this.component) {
				writeArchiveToArchiveLinkFile(pureArchiveName, "SDA");
			} else if (null != this.softwareComponent) {
				writeArchiveToArchiveLinkFile(pureArchiveName, "SCA");
			}
		}
	}

	/**
	 * write software component to component link file.
	 * 
	 * @param component
	 *            the component.
	 */
	public void writeScToDcLinkFile(Component component) {
		// Appends one line per call with nine space separated fields: project, codeline and
		// configuration, then name, vendor and cut counter of the software component, then the
		// same three for the given component. Null fields are written as the text "null".
		if (this.activ && (null != this.softwareComponent) && (null != component) && (null != this.sc2dclinkfile)) {
			FileWriter fileWriter = null;
			try {
				fileWriter = new FileWriter(this.sc2dclinkfile.getAbsolutePath(), true);
				fileWriter.write(this.project + " ");
				fileWriter.write(this.codeline + " ");
				fileWriter.write(this.configuration + " ");
				fileWriter.write(this.softwareComponent.getName() + " ");
				fileWriter.write(this.softwareComponent.getVendor() + " ");
				fileWriter.write(extractCRVersionFromCounter(this.softwareComponent.getCounter()) + " ");

				fileWriter.write(component.getName() + " ");
				fileWriter.write(component.getVendor() + " ");
				fileWriter.write(extractCRVersionFromCounter(component.getCounter()) + EOL);

				fileWriter.close();
				fileWriter = null;
			} catch (IOException ioe) {
				if (null != fileWriter) {
					try {
						fileWriter.close();
					} catch (IOException fileWriterEx) {
						// too bad... we can do nothing more....
					}
				}
			} finally {
				// An IOException is swallowed, so a failed write leaves a partial line and is not
				// reported to the caller.
				if (null != fileWriter) {
					try {
						fileWriter.close();
					} catch (IOException fileWriterEx) {
						// too bad... we can do nothing more....
					}
				}
			}
		}
	}

	/**
	 * write component to archive link file.
	 * 
	 */
	private void writeDCToSDALinkFile() {
		// Appends one line with nine space separated fields ending in the marker "DC". The
		// dcrelease field is never null here because the field defaults to an empty string.
		if ((null != this.component) && (null != this.component2archivelinkfile)) {
			FileWriter fileWriter = null;
			try {
				fileWriter = new FileWriter(this.component2archivelinkfile.getAbsolutePath(), true);
				fileWriter.write(this.project + " ");
				fileWriter.write(this.codeline + " ");
				fileWriter.write(this.configuration + " ");
				fileWriter.write(this.component.getName() + " ");
				fileWriter.write(this.component.getVendor() + " ");
				fileWriter.write(extractCRVersionFromCounter(this.component.getCounter()) + " ");
				fileWriter.write(this.dcrelease + " ");
				fileWriter.write(this.sduName + " ");
				fileWriter.write("DC" + EOL);

				fileWriter.close();
				fileWriter = null;
			} catch (IOException ioe) {
				if (null != fileWriter) {
					try {
						fileWriter.close();
					} catch (IOException fileWriterEx) {
						// too bad... we can do nothing more....
					}
				}
			} finally {
				if (null != fileWriter) {
					try {
						fileWriter.close();
					} catch (IOException fileWriterEx) {
						// too bad... we can do nothing more....
					}
				}
			}
		}
	}

	/**
	 * write softwareComponent to archive link file.
	 * 
	 */
	private void writeSCToSCALinkFile() {
		// Shares the component2archive.lst file with writeDCToSDALinkFile but writes only eight
		// fields ending in "SC", with no dcrelease column.
		if ((null != this.softwareComponent) && (null != this.component2archivelinkfile)) {
			FileWriter fileWriter = null;
			try {
				fileWriter = new FileWriter(this.component2archivelinkfile.getAbsolutePath(), true);
				fileWriter.write(this.project + " ");
				fileWriter.write(this.codeline + " ");
				fileWriter.write(this.configuration + " ");
				fileWriter.write(this.softwareComponent.getName() + " ");
				fileWriter.write(this.softwareComponent.getVendor() + " ");
				fileWriter.write(extractCRVersionFromCounter(this.softwareComponent.getCounter()) + " ");
				fileWriter.write(this.sduName + " ");
				fileWriter.write("SC" + EOL);

				fileWriter.close();
				fileWriter = null;
			} catch (IOException ioe) {
				if (null != fileWriter) {
					try {
						fileWriter.close();
					} catch (IOException fileWriterEx) {
						// too bad... we can do nothing more....
					}
				}
			} finally {
				if (null != fileWriter) {
					try {
						fileWriter.close();
					} catch (IOException fileWriterEx) {
						// too bad... we can do nothing more....
					}
				}
			}
		}
	}

	private void writeArchiveToArchiveLinkFile(String archiveName, String type) {
		// Appends one line of project, codeline, configuration, sduName, archive name and type
		// ("SDA" or "SCA").
		if ((null != this.archive2archivelinkfile) & (null != archiveName)) {
			// get the file extension to decide if we have to write this information or not
			boolean writeinfo = false;
			if (null != archiveName) {
				String ext = null;
				int dotIndex = archiveName.lastIndexOf('.');
				// A name needs a dot that is neither the first nor the last character, so ".sda"
				// and "lib." are skipped while "lib.sda" is written.
				if ((dotIndex > 0) && (dotIndex < (archiveName.length() - 1))) {
					ext = archiveName.substring(dotIndex + 1).toLowerCase(Locale.ENGLISH);
				}
				if (null != ext) {
					writeinfo = true;
				}
			}

			if (writeinfo) {
				FileWriter fileWriter = null;
				try {
					fileWriter = new FileWriter(this.archive2archivelinkfile.getAbsolutePath(), true);
					fileWriter.write(this.project + " ");
					fileWriter.write(this.codeline + " ");
					fileWriter.write(this.configuration + " ");
					fileWriter.write(this.sduName + " ");
					fileWriter.write(archiveName + " ");
					fileWriter.write(type + EOL);

					fileWriter.close();
					fileWriter = null;
				} catch (IOException ioe) {
					if (null != fileWriter) {
						try {
							fileWriter.close();
						} catch (IOException fileWriterEx) {
							// too bad... we can do nothing more....
						}
					}

				} finally {
					if (null != fileWriter) {
						try {
							fileWriter.close();
						} catch (IOException fileWriterEx) {
							// too bad... we can do nothing more....
						}
					}
				}
			}

		}
	}

	/*
	 * cuts the last two levels off the counter.
	 */
	private String extractCRVersionFromCounter(String counter) {
		String result = counter;
		if (null != result) {
			int indexOfLastDot = -1;
			// Both last levels are removed only when the counter has at least three dot separated
			// levels, e.g. "1.2.3" gives "1", while "1.2" and "5" are returned unchanged. A null
			// counter stays null.
			if (-1 != (indexOfLastDot = result.lastIndexOf("."))) {
				result = result.substring(0, indexOfLastDot);
				if (-1 == (indexOfLastDot = result.lastIndexOf("."))) {
					return counter; // version has less than three levels
				} else {
					result = result.substring(0, indexOfLastDot);
				}
			}
		}
		return result;
	}
}
