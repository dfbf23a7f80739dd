package unnamed;

import java.util.List;

public interface ListConsumer {

    void deliver(ListOrigin origin, List list);
}
