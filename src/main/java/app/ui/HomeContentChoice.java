/*
 * Option entry that pairs an enum value with a label and a description. Equality, hashing and text
 * cover all three fields.
 */
package app.ui;

public final class HomeContentChoice {
    public final String description;
    public final String label;
    public final Enum value;

    /**
     * Arguments arrive in the order value, label, description.
     */
    public HomeContentChoice(Enum choice, String str, String str2) {
        this.value = choice;
        this.label = str;
        this.description = str2;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomeContentChoice)) {
            return false;
        }
        HomeContentChoice homeContentChoice = (HomeContentChoice) other;
        // The value is compared with equals, and the label and description with String.equals, so
        // a null field would throw here.
        return this.value.equals(homeContentChoice.value) && this.label.equals(homeContentChoice.label) && this.description.equals(homeContentChoice.description);
    }

    public final int hashCode() {
        // Starts from the value hash times 31, folds in the label through HashUtils.combineObject
        // with multiplier 31, and adds the description hash last.
        return this.description.hashCode() + app.hash.HashUtils.combineObject(this.label, this.value.hashCode() * 31, 31);
    }

    public final String toString() {
        // The builder holds the text up to "description=" and is passed with the description and
        // the closing parenthesis to FileNameFormatter.appendAndBuild.
        return ui.lambda.FileNameFormatter.appendAndBuild(new StringBuilder("HomeContentChoice(value=").append(this.value).append(", label=").append(this.label).append(", description="), this.description, ")");
    }
}
