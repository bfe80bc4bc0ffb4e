package jogo;

/**
 * Declares no members.
 */
class Cartas{}
