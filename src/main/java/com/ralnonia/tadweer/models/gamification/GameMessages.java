/*
 * Empty class with no fields or methods, so it defines no behaviour.
 */
package com.ralnonia.tadweer.models.gamification;

public class GameMessages {
}
