package com.sap.sdm.control.command.cmds;

/* default */ class Deploy$1 {
}
