/*
 * Example: opens the search viewer and the main road viewer in windows on a world that the
 * stand-in kernel builds from a scenario (--kernel.scenario=FILE, else its default scenario), with
 * no steps run. The search viewer's window holds the choosers of a program that embeds it: they
 * set the input mode through setInputMode and the algorithm through setAlgorithmType.
 */
package alvalin.viewer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import rescuecore2.config.Config;
import rescuecore2.misc.CommandLineOptions;
import rescuecore2.registry.Registry;
import rescuecore2.standard.components.Kernel;
import rescuecore2.standard.entities.StandardEntity;

import standard.AlvalinWorldModel;
import standard.ExtendedEntityFactory;
import standard.road.view.MainRoadViewer;

/**
 * Shows SearchViewer and MainRoadViewer.
 */
public final class ViewerExample {
    private ViewerExample() {
    }

    public static void main(String[] args) throws Exception {
        // To the console, without the world model's debug lines; the viewer logs clicks and paths.
        BasicConfigurator.configure();
        Logger.getRootLogger().setLevel(Level.INFO);
        Registry.SYSTEM_REGISTRY.registerEntityFactory(ExtendedEntityFactory.INSTANCE);
        Config config = new Config();
        CommandLineOptions.processArgs(args, config);
        config.setValue("kernel.timesteps", "0");
        final AlvalinWorldModel model = new AlvalinWorldModel();
        for (StandardEntity e : Kernel.getKernel(config).getWorld().getAllEntities()) {
            model.addEntity(e);
        }
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    final SearchViewer search = new SearchViewer(model);
                    final JComboBox<InputMode> mode = new JComboBox<InputMode>(InputMode.values());
                    final JComboBox<AlgorithmType> algorithm = new JComboBox<AlgorithmType>(AlgorithmType.values());
                    ActionListener choose = new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                search.setInputMode((InputMode)mode.getSelectedItem());
                                search.setAlgorithmType((AlgorithmType)algorithm.getSelectedItem());
                                search.updatePath();
                            }
                        };
                    mode.addActionListener(choose);
                    algorithm.addActionListener(choose);
                    search.setInputMode(InputMode.Start);
                    JPanel choosers = new JPanel();
                    choosers.add(mode);
                    choosers.add(algorithm);
                    show("Search viewer", search, choosers, 0);
                    show("Main road viewer", new MainRoadViewer(model), null, 620);
                }
            });
    }

    private static void show(String title, JComponent viewer, JComponent top, int x) {
        JFrame frame = new JFrame(title);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        if (top != null) {
            frame.add(top, BorderLayout.NORTH);
        }
        frame.add(viewer, BorderLayout.CENTER);
        frame.pack();
        frame.setLocation(x, 0);
        frame.setVisible(true);
    }
}
