/*
 * Wraps a loaded card as the success UI state, with equality and hashing delegated to the card, so
 * two instances holding equal cards compare equal and hash alike.
 */
package app.talritix.ui

import app.talritix.model.TalriTixCardModel

class TalriTixSuccessState(val card: TalriTixCardModel) : TalriTixUiState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TalriTixSuccessState) {
            return false
        }
        if (card != other.card) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return card.hashCode()
    }

    override fun toString(): String {
        return "Success(talriTixCard=" + card + ")"
    }
}
