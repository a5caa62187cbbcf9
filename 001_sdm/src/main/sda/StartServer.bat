@rem Starts the SDM server of this SDM home in its own window; it listens on the GUI port %SDM_GUI_PORT%.
@start "SDM server" "%SDM_HOME%\sdm.bat" server %*
