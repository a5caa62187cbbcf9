# Shuts down the SDM server of this SDM home (GUI port %SDM_GUI_PORT%).
exec sh "%SDM_HOME%/sdm.sh" shutdown sdmguiport=%SDM_GUI_PORT% "$@"
