/*
 * Adds a package-private Name to the base model; nothing in this class fills it.
 */
package zenrira.com.livekara.model.data.entity;

public class MSAlbum extends VTBaseModel {
    String Name;
}
