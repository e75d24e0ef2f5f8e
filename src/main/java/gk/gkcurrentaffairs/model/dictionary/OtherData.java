package gk.gkcurrentaffairs.model.dictionary;

/**
 * The "other_data" part of a dictionary reply; no field of it is read.
 */
public class OtherData {
}
