/*
 * Stand-in for TakePhoto 4.x's TakePhotoOptions, which no registry serves: whether the gallery lets
 * several pictures be chosen. Crop is asked for by the ...WithCrop calls, so setCrop changes nothing.
 */
package unnamed;

public class PickOptions {

    boolean multipleChoice;

    public static class PickOptionsBuilder {

        private final PickOptions options = new PickOptions();

        public PickOptionsBuilder setCrop(boolean crop) {
            return this;
        }

        public PickOptionsBuilder setMultipleChoice(boolean multipleChoice) {
            options.multipleChoice = multipleChoice;
            return this;
        }

        public PickOptions build() {
            return options;
        }
    }
}
