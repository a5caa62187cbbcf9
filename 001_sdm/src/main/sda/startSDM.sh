# Starts the SDM GUI on this SDM home.
exec sh "%SDM_HOME%/sdm.sh" gui "$@"
