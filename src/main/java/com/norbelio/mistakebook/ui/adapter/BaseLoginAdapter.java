package com.norbelio.mistakebook.ui.adapter;

import com.mob.secverify.ui.component.LoginAdapter;

/**
 * Abstract and empty: it only gives subclasses the LoginAdapter type to extend.
 */
public abstract class BaseLoginAdapter extends LoginAdapter {
}
