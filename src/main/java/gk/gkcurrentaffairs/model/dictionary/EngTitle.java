package gk.gkcurrentaffairs.model.dictionary;

/**
 * The "word_data" part of a dictionary reply; no field of it is read.
 */
public class EngTitle {
}
