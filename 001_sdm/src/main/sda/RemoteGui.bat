@rem Starts the SDM GUI as a client of a running SDM server (this home's server listens on the GUI port %SDM_GUI_PORT%).
@call "%SDM_HOME%\sdm.bat" remotegui %*
