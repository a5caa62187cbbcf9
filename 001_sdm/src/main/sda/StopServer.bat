@rem Shuts down the SDM server of this SDM home (GUI port %SDM_GUI_PORT%).
@call "%SDM_HOME%\sdm.bat" shutdown sdmguiport=%SDM_GUI_PORT% %*
