/*
 * Stand-in for the Nokia UI API's Sound, which is on no registry. The game declares a field of
 * this type and calls nothing on it, so the class alone is here.
 */
package com.nokia.mid.sound;

public class Sound
{
}
