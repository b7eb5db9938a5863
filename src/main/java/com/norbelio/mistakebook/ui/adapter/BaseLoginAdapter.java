package com.norbelio.mistakebook.ui.adapter;

import com.mob.secverify.ui.component.LoginAdapter;

/**
 * Empty: the carrier page's adapter for one-key bind, which keeps the page as the SDK builds it.
 */
public class BaseLoginAdapter extends LoginAdapter {
}
