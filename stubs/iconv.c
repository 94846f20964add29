/*
 * Stand-in for libiconv, the character set library that MainActivity loads for the zbar scanner.
 * The scanner here (stubs/java/net/sourceforge/zbar) is Java and converts nothing through it, so
 * the library is empty: it only has to load.
 */
