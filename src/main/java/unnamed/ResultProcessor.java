package unnamed;

public interface ResultProcessor {

    Object process(ResultSource input);
}
