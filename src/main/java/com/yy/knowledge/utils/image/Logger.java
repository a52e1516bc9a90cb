/*
 * Declares a single log callback taking a level, a message and format arguments.
 */
package com.yy.knowledge.utils.image;

public interface Logger {

    void log(int level, String message, Object... object);

}
