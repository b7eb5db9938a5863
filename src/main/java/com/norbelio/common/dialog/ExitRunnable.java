/*
 * Calls DialogChangeDomain.restartApp with the held dialog and its context, then ends the process
 * with System.exit(0).
 */
package com.norbelio.common.dialog;

public class ExitRunnable implements Runnable {
    public final DialogChangeDomain domain;
    public ExitRunnable(DialogChangeDomain domain) {
        this.domain = domain;
    }
    @Override
    public void run() {
        DialogChangeDomain.restartApp(domain, domain.getContext());
        System.exit(0);
    }
}
