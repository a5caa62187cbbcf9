# Starts the SDM server of this SDM home in the background; it listens on the GUI port %SDM_GUI_PORT%.
sh "%SDM_HOME%/sdm.sh" server "$@" &
