# Starts the SDM GUI as a client of a running SDM server (this home's server listens on the GUI port %SDM_GUI_PORT%).
exec sh "%SDM_HOME%/sdm.sh" remotegui "$@"
