/* Stand-in for the business platform: creates in-memory DataSets from inputs. */
package kd.bos.algo;

public final class Algo {

    private Algo() {
    }

    public static Algo create(String algoKey) {
        return new Algo();
    }

    /** The rows of the input (the library hands in one). */
    public DataSet createDataSet(Input[] inputs) {
        return inputs[0].read();
    }
}
