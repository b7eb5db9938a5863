/*
 * Empty abstract Serializable base that fixes its own serialVersionUID.
 */
package com.norbelio.common.okGo.httpOkGo.base;

import java.io.Serializable;

public abstract class SimpleBaseBean implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;
}
