/*
 * Declares no members of its own and behaves as VTBaseModel under a separate type.
 */
package zenrira.com.livekara.model.data.entity;

public class MSPresentSection extends VTBaseModel {
}
