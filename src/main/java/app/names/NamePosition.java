/*
 * Lists three constants, BEGINNING, MIDDLE and AFTER_DOT, with no fields or behaviour.
 */
package app.names;

public enum NamePosition {
  BEGINNING,
  MIDDLE,
  AFTER_DOT
}
