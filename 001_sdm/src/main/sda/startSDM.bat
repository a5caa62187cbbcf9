@rem Starts the SDM GUI on this SDM home.
@call "%SDM_HOME%\sdm.bat" gui %*
